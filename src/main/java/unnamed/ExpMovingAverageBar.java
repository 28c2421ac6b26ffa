/*
 * Builds a smoothed series from the values StochasticChart.lookup returns and paints it as bars.
 * isSelectable, run once from the constructor, pins the palette range to the hundred and zero
 * constants, sizes emaValues to one slot per price entry past the first window - 1, and fills it
 * with the recurrence E = (2E + v) / 3 starting from fifty, walking indexes from the highest down
 * to 0. getValueAt and getItemCount expose the filled array.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 指數移動平均線
 */
public final class ExpMovingAverageBar extends BarWidget {
	private final OhlcDataset prices;
	private final int baseY;
	private final int window;
	private final StochasticChart source;
	/**
	 * Holds prices.getCount() - window + 1 values, or none when there are fewer prices than
	 * window.
	 */
	private int[] emaValues;

	public ExpMovingAverageBar(
		OhlcDataset prices,StochasticChart source,ChartScale slotSpan,PriceRangeTracker canvas,
		int barStart,int window,int baseY
	) {
		super(slotSpan,canvas,barStart);
		this.prices = prices;
		this.baseY = baseY;
		this.source = source;
		this.window = window;
		// Runs the computation now so the array exists before any getValueAt call.
		isSelectable();
	}

	public final boolean isSelectable() {
		palette.updateRange(DecimalFormatUtil.HUNDRED_VALUE);
		palette.updateRange(DecimalFormatUtil.ZERO_VALUE);
		emaValues = new int[prices.getCount() >= window?(prices.getCount() - window + 1):0];

		// 初始化指數移動平均線
		int pos;
		int emaLast;

		// Example in plain numbers: starting from 50, a lookup value of 80 gives (100 + 80) / 3 =
		// 60, and a following 20 gives (120 + 20) / 3 ≈ 46.7.
		emaLast = DecimalFormatUtil.FIFTY_VALUE;
		int dividor = DecimalFormatUtil.THREE_VALUE;
		int factor = DecimalFormatUtil.TWO_VALUE;

		// E = (factor * E + value) / dividor, from the oldest entry to the newest
		for(pos = emaValues.length - 1;pos >= 0;pos --) {
			emaLast = FixedPoint.divide(
				FixedPoint.add(
					FixedPoint.multiply(factor,emaLast),
					source.lookup(pos)
				),
				dividor
			);
			emaValues[pos] = emaLast;
		}

		return false;
	}

	public final int getValueAt(int pos) {
		return emaValues[pos];
	}

	public final int getItemCount() {
		return emaValues.length;
	}

	public final void drawComponent(Graphics surface) {
		paintBars(surface,baseY,emaValues);
	}
}
