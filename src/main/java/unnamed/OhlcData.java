/*
 * Immutable record of one trading period: a date label plus integer open, high, low, close and
 * volume values fixed at construction. It serves these through the DataPoint accessors, with the
 * date used as the label. toString shows only the date.
 */
package unnamed;

public final class OhlcData
  implements DataPoint
{
  public final String date;
  private final int open;
  private final int high;
  private final int low;
  private final int close;
  private final int volume;

  public OhlcData(String date, int open, int high, int low, int close, int volume)
  {
    this.date = date;
    this.open = open;
    this.high = high;
    this.low = low;
    this.close = close;
    this.volume = volume;
  }

  public final String getLabel()
  {
    return this.date;
  }

  /**
   * Returns the high field.
   */
  public final int getHigh() {
    return this.high;
  }

  public final int getLow() {
    return this.low;
  }

  public final int getVolume() {
    return this.volume;
  }

  /**
   * Returns the open field.
   */
  public final int getOpen() {
    return this.open;
  }

  public final int getClose() {
    return this.close;
  }

  public final String toString()
  {
    return "OHLCData:d:" + this.date;
  }
}
