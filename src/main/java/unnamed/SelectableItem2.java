package unnamed;

public interface SelectableItem2 extends Element {
    boolean isEnabledAt(int width);
}
