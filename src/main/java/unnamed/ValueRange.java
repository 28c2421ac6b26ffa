package unnamed;

/**
 * Marker type that adds nothing to SelectableItem2.
 */
public interface ValueRange extends SelectableItem2 {
}
