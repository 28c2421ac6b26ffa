/*
 * Builds one smoothed value per complete lookback window of the candles and paints them as bars on
 * the shared axes. The constructor widens the vertical range to cover 0 and 100 before computing,
 * so the line always has that scale. It then fills the whole array at once, and getValueAt and
 * lookup only read it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class StochasticChart extends BarWidget
{
  private int[] values;
  private final OhlcDataset prices;
  private final int lineColor;

  public StochasticChart(OhlcDataset prices, ChartScale xAxis, PriceRangeTracker yAxis, int height, int lookback, int lineColor)
  {
    super(xAxis, yAxis, height);
    yAxis.updateRange(DecimalFormatUtil.HUNDRED_VALUE);
    yAxis.updateRange(DecimalFormatUtil.ZERO_VALUE);
    this.prices = prices;
    this.lineColor = lineColor;
    computeValues(lookback);
  }

  private void computeValues(int lookback) {
    // One value per full window: 14 candles with lookback 9 give 14 - 9 + 1 = 6, and fewer candles
    // than lookback give none.
    this.values = new int[this.prices.getCount() >= lookback ? this.prices.getCount() - lookback + 1 : 0];

    int rsi = DecimalFormatUtil.FIFTY_VALUE;
    for (int i = this.values.length - 1; i >= 0; i--) {
      int range = ScaleMath.computeRange(i, lookback, this.prices);
      int sr = FixedPoint.subtract(DecimalFormatUtil.HUNDRED_VALUE, range);

      // Runs from the highest index down, starting at 50. Each step weighs the previous value
      // twice against 100 less the window range, then divides by three.
      rsi = FixedPoint.divide(FixedPoint.add(FixedPoint.multiply(DecimalFormatUtil.TWO_VALUE, rsi), sr), DecimalFormatUtil.THREE_VALUE);
      this.values[i] = rsi;
    }
  }

  public final int getValueAt(int index)
  {
    return this.values[index];
  }

  public final int getItemCount() {
    return this.values.length;
  }

  public final void drawComponent(Graphics g) {
    paintBars(g, this.lineColor, this.values);
  }

  public final int lookup(int typical)
  {
    return this.values[typical];
  }
}
