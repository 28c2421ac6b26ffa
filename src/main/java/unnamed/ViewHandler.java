package unnamed;

/**
 * Marker type that adds nothing to Disposable.
 */
public interface ViewHandler extends Disposable {
}
