/*
 * Chart series built from the price data. Each candle is reduced to one price, (high + low + 2 ×
 * close) / 4. Two running values, using parameters 13 and 27, are then stepped with
 * ScaleMath.computeStep from the last index toward 0, and each stored value is their difference.
 * EmaChart reads these values through getValueAt.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MacdChart extends BarWidget
{
  private final OhlcDataset prices;
  private final int period;
  private int[] values;

  public MacdChart(OhlcDataset prices, ChartScale xAxis, PriceRangeTracker yAxis, int interval, int period)
  {
    super(xAxis, yAxis, interval);
    this.prices = prices;
    this.period = period;
    isSelectable();
  }

  public final boolean isSelectable() {
    this.values = new int[this.prices.getCount()];
    if (this.prices.getCount() > 0) {
      // Both running values start at the last candle's price, so the difference there is zero.
      int close = typicalPriceAt(this.prices.getCount() - 1);
      int close2 = close;

      this.values[(this.prices.getCount() - 1)] = DecimalFormatUtil.ZERO_VALUE;
      for (int i = this.prices.getCount() - 2; i >= 0; i--) {
        int price = typicalPriceAt(i);

        close = ScaleMath.computeStep(close, price, 13);
        close2 = ScaleMath.computeStep(close2, price, 27);
        // Stored as the first running value minus the second; each result widens the drawing
        // range.
        this.values[i] = FixedPoint.subtract(close, close2);
        this.palette.updateRange(this.values[i]);
      }
    }
    return false;
  }

  /**
   * Example: high 12, low 8, close 10 gives (12 + 8 + 20) / 4 = 10.
   */
  private int typicalPriceAt(int index) {
    DataPoint dp = this.prices.getCandle(index);
    // Weights the close twice: (high + low + 2*close)/4.
    int sum = FixedPoint.add(dp.getClose(), dp.getClose());

    sum = FixedPoint.add(FixedPoint.add(dp.getHigh(), dp.getLow()), sum);
    return FixedPoint.divide(sum, DecimalFormatUtil.FOUR_VALUE);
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
