package unnamed;

public interface Refreshable2 extends Refreshable3 {
}
