package unnamed;

/**
 * Marker type that adds nothing to Column.
 */
public interface ValueRange extends Column {
}
