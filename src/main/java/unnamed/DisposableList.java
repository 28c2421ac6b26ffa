/*
 * A marker type that extends Disposable and adds no methods.
 */
package unnamed;

public interface DisposableList extends Disposable {
}
