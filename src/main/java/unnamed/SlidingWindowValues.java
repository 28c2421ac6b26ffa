/*
 * Computes, for each full window of closes, the fixed-point ratio by which the window's first
 * close deviates from its average, and draws these as bars. isSelectable rebuilds the array and
 * widens the palette range; the constructor calls it so values is ready.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// 移動平均乖離
public final class SlidingWindowValues extends BarWidget {
	
	// 株価データ
	private final QuoteFeed series;
	
	// 値の配列
	private int[] values;
	
	// 期間
	private final int windowSize;
	
	// 線の色
	private final int position;
	
	public SlidingWindowValues(QuoteFeed stockData, ChartScale scale, PriceRangeTracker range, int atk, int windowSize, int pos) {
		super(scale, range, atk);
		series = stockData;
		this.windowSize = windowSize;
		position = pos;
		isSelectable();
	}
	
	public final boolean isSelectable() {
		// There is one value per full window; none when count is below windowSize.
		values = new int[ series.getCount() >= windowSize
			? series.getCount() - windowSize + 1 : 0 ];
		for (int i=0; i < values.length; i++) {
			values[i] = computeWindowValue(i);
			palette.updateRange(values[i]);
		}
		return false;
	}
	
	/**
	 * Index 0 is the window starting at the first entry.
	 */
	public final int getValueAt(int i) { return values[i]; }
	
	public final int getItemCount() { return values.length; }
	
	public final void drawComponent(Graphics g) { paintBars(g, position, values); }
	
	// 移動平均からの乖離率の算出
	private int computeWindowValue(int begin) {
		int a = DecimalFormatUtil.ZERO_VALUE;
		for (int i = begin + windowSize - 1; i >= begin; i--) {
			a = FixedPoint.add(a, series.getEntry(i).getClose());
		}
		int average = FixedPoint.divide(a, FixedPoint.fromInt(windowSize));
		a = FixedPoint.subtract( series.getEntry(begin).getClose(), average );
		return FixedPoint.divide(a, average);
	}
}
