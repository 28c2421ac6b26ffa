/*
 * Marker interface: adds no methods beyond those of Disposable.
 */
package unnamed;

public interface Selectable extends Disposable {
}
