package unnamed;

/**
 * Read-only view over a list of ranged entries with size and paging values.
 */
public interface QuoteFeed {
    int getWidth();

    int getHeight();

    int getCount();

    int getOffset();

    Ranged getEntry(int index);
}
