package unnamed;

/**
 * Marker type that adds nothing to Refreshable3.
 */
public interface ViewHandler extends Refreshable3 {
}
