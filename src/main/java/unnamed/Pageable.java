package unnamed;

/**
 * Marker interface; it adds nothing to Refreshable3.
 */
public interface Pageable extends Refreshable3 {

}
