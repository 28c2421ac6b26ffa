package unnamed;

public interface Selectable extends Refreshable3 {
}
