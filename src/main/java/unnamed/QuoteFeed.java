/*
 * Read access to a series: extremes, maximum volume, count, entries.
 */
package unnamed;

public interface QuoteFeed {
    int getHighest();

    int getMaxVolume();

    int getCount();

    int getLowest();

    Ranged getEntry(int index);
}
