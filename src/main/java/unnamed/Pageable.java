package unnamed;

/**
 * Marker interface; it adds nothing to Disposable.
 */
public interface Pageable extends Disposable {

}
