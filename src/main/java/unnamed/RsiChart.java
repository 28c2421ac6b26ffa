package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Indicator from rises and falls of getClose over period consecutive steps, scaled to 0..100.
 */
public final class RsiChart extends BarWidget
{
  private final int period;
  private final int offset;
  private final QuoteFeed series;
  private int[] values;

  public RsiChart(QuoteFeed series, ChartScale xAxis, PriceRangeTracker yAxis, int interval, int period, int offset)
  {
    super(xAxis, yAxis, interval);
    this.period = period;
    this.series = series;
    this.offset = offset;
    isSelectable();
  }

  public final boolean isSelectable() {
    this.palette.updateRange(FixedPoint.fromInt(100));
    this.palette.updateRange(0);
    // Each value needs entries i..i+period, so there are count-period values, or none if count is
    // not larger.
    this.values = new int[this.series.getCount() > this.period ? this.series.getCount() - this.period : 0];

    for (int i = 0; i < this.values.length; i++) {
      this.values[i] = computeIndicator(i, this.period);
    }
    return false;
  }

  public final int getValueAt(int index)
  {
    return this.values[index];
  }

  public final int getItemCount() {
    return this.values.length;
  }

  public final void drawComponent(Graphics g) {
    paintBars(g, this.offset, this.values);
  }

  private int computeIndicator(int i, int period)
  {
    int periodValue = FixedPoint.fromInt(period);
    int gain = DecimalFormatUtil.ZERO_VALUE;
    int loss = DecimalFormatUtil.ZERO_VALUE;

    for (int j = i + period - 1; j >= i; j--) {
      int diff = FixedPoint.subtract(this.series.getEntry(j).getClose(), this.series.getEntry(j + 1).getClose());

      if (diff > 0)
        gain = FixedPoint.add(gain, diff);
      else {
        // Non-positive differences are added as loss, so loss stays non-negative.
        loss = FixedPoint.subtract(loss, diff);
      }
    }

    gain = FixedPoint.divide(gain, periodValue);
    loss = FixedPoint.divide(loss, periodValue);
    // gain/(gain+loss); zero movement over the window reads as the midpoint, 50.
    int total = FixedPoint.add(gain, loss);
    if (total == DecimalFormatUtil.ZERO_VALUE)
      return DecimalFormatUtil.FIFTY_VALUE;
    int sum = FixedPoint.divide(gain, total);
    return FixedPoint.multiply(DecimalFormatUtil.HUNDRED_VALUE, sum);
  }
}
