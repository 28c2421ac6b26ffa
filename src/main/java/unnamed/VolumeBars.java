/*
 * Volume histogram: one bar per entry, scaled from zero up to the largest volume, and coloured by
 * whether the close rose, stayed flat or fell against the next entry.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class VolumeBars extends BarWidget
{
  private final QuoteFeed series;

  public VolumeBars(QuoteFeed series, ChartScale xAxis, PriceRangeTracker yAxis, int interval)
  {
    super(xAxis, yAxis, interval);
    // The range starts at zero, so bar heights are measured from a zero base.
    yAxis.updateRange(DecimalFormatUtil.ZERO_VALUE);
    int previousClose = series.getMaxVolume();
    if (previousClose != 0) {
      yAxis.updateRange(FixedPoint.fromInt(previousClose));
    }
    this.series = series;
  }

  public final int getValueAt(int index)
  {
    return FixedPoint.fromInt(this.series.getEntry(index).getVolume());
  }

  public final int getItemCount()
  {
    return this.series.getCount();
  }

  public final void drawComponent(Graphics g)
  {
    // Bottom pixel row of the chart, which every bar grows up from.
    int marginY = this.y + this.height - 1;
    int barStep = this.metrics.level;
    int previousClose = this.series.getMaxVolume();
    // With a largest volume of zero nothing is drawn.
    if (previousClose != 0) {
      this.palette.updateRange(FixedPoint.fromInt(previousClose));

      // Bars are laid out right to left, starting with entry 0. Example: x 0, width 100, step 5
      // puts entry 0 at 95 and entry 1 at 90.
      int xCoord = this.x + this.width;
      for (int i = 0; i < this.series.getCount(); i++) {
        xCoord -= barStep;
        // Bars right of the clip area are skipped; the first bar wholly left of it ends the loop,
        // since every later bar lies further left.
        if (xCoord >= g.getClipX() + g.getClipWidth()) {
          continue;
        }
        if (xCoord + barStep <= g.getClipX())
          break;
        int maxPrice = FixedPoint.fromInt(this.series.getEntry(i).getVolume());
        int barTop = computeBarTop(maxPrice, this.palette.minValue, this.palette.getRange(), marginY, this.height);

        fillBar(g, barColor(i), xCoord, barTop, barStep, marginY - barTop);
      }
    }
  }

  /**
   * Compares each entry's getClose with the next, older entry; the last entry has nothing to compare
   * and gets grey.
   */
  private int barColor(int index)
  {
    if (index < this.series.getCount() - 1) {
      int closePrice = this.series.getEntry(index).getClose();
      int prevClose = this.series.getEntry(index + 1).getClose();
      // Red when the close went up, green when it went down.
      if (closePrice > prevClose)
        return 16711680;
      if (closePrice == prevClose)
        return 8421504;
      return 65280;
    }
    return 8421504;
  }
}
