/*
 * Averages trading volume over a sliding window of period entries and paints the averages as bars
 * in lineColor. isSelectable, run from the constructor, sets the palette range from 0 to the
 * largest volume and fills averages, where slot i covers entries i to i + period - 1.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 移動平均線
 */
public final class MovingAverageBar extends BarWidget {
	private final int period;
	private final QuoteFeed history;
	private final int lineColor;
	private int[] averages;

	public MovingAverageBar(
		QuoteFeed history,ChartScale slotSpan,PriceRangeTracker canvas,
		int barStart,int period,int lineColor
	) {
		super(slotSpan,canvas,barStart);
		this.history = history;
		this.period = period;
		this.lineColor = lineColor;
		isSelectable();
	}

	public final boolean isSelectable() {
		// Both ends are fed in so the scale spans zero to the peak volume, and averages, which
		// never exceed that peak, fit inside it.
		palette.updateRange(FixedPoint.fromInt(history.getMaxVolume()));
		palette.updateRange(0);

		int pos;
		// With 10 entries and period 3 this gives 8 averages; a count equal to period yields one.
		averages = new int[history.getCount() >= period?(history.getCount() - period + 1):0];

		for(pos = 0;pos < averages.length;pos ++) {
			averages[pos] = averageAt(pos);
		}

		return false;
	}

	public final int getValueAt(int pos) {
		return averages[pos];
	}

	public final int getItemCount() {
		return averages.length;
	}

	public final void drawComponent(Graphics surface) {
		paintBars(surface,lineColor,averages);
	}

	/**
	 * Sums with plain ints and divides before converting to fixed point, so the fraction is
	 * dropped: volumes 10, 11 and 13 with period 3 give 34 / 3 = 11.
	 */
	private int averageAt(int index) {
		int sum,pos;

		sum = 0;

		for(pos = index + period - 1;pos >= index;pos --) {
			sum += history.getEntry(pos).getVolume();
		}

		return FixedPoint.fromInt(sum / period);
	}
}
