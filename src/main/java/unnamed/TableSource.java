package unnamed;

/**
 * Adds no members; it only tags Described types.
 */
public interface TableSource extends Described {
    // Marker interface
}
