/*
 * Chart series built from another chart's values, not from the price data directly. Working from
 * the last index toward 0, each value comes from ScaleMath.computeStep with parameter 10, using
 * the next-higher entry and the MacdChart value at the same index. Each result widens the vertical
 * range used for drawing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class EmaChart extends BarWidget
{
  private int[] values;
  private final OhlcDataset prices;
  private final MacdChart smoothed;
  private final int period;

  public EmaChart(OhlcDataset prices, MacdChart smoothed, ChartScale xAxis, PriceRangeTracker yAxis, int interval, int period)
  {
    super(xAxis, yAxis, interval);
    this.prices = prices;
    this.smoothed = smoothed;
    this.period = period;
    isSelectable();
  }

  public final boolean isSelectable() {
    // Runs from the constructor, after the price data and source chart are set; the array always
    // matches the price count.
    this.values = new int[this.prices.getCount()];
    if (this.prices.getCount() > 0) {
      this.values[0] = DecimalFormatUtil.ZERO_VALUE;
      // The last index is the seed for the backward pass.
      this.values[(this.prices.getCount() - 1)] = DecimalFormatUtil.ZERO_VALUE;
      for (int i = this.prices.getCount() - 2; i >= 0; i--) {
        int close = this.smoothed.getValueAt(i);

        // Entry i depends on entry i + 1, so the loop has to run from high to low indices.
        this.values[i] = ScaleMath.computeStep(this.values[(i + 1)], close, 10);
        this.palette.updateRange(this.values[i]);
      }
    }
    return false;
  }

  public final int getValueAt(int index)
  {
    return this.values[index];
  }

  public final int getItemCount() {
    return this.values.length - 26;
  }

  public final void drawComponent(Graphics g) {
    paintBars(g, this.period, this.values);
  }
}
