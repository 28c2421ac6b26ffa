/*
 * Element type that answers whether it is enabled at a width.
 */
package unnamed;

public interface Column extends Element {
    boolean isEnabledAt(int width);
}
