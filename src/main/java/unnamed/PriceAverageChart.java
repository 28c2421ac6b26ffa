/*
 * Bar chart of moving averages of closing prices. The constructor computes one average per full
 * window over the history and feeds each one into the palette's range. drawComponent then paints
 * the averages with paintBars in the given color index.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PriceAverageChart extends BarWidget {
	
	private final int colorIndex;
	private final int windowSize;
	private int[] hashes;
	private final OhlcDataset history;
	
	
	public PriceAverageChart(OhlcDataset history, ChartScale scale, PriceRangeTracker tracker, int itemCount, int windowSize, int colorIndex) {
		super(scale, tracker, itemCount);
		this.history = history;
		this.colorIndex = colorIndex;
		this.windowSize = windowSize;
		computeHashes();
	}
	
	private void computeHashes() {
		// A history of n entries yields n - windowSize + 1 windows; for example, 10 entries with
		// windowSize 5 give 6 values. A history shorter than the window gives none.
		this.hashes = new int[history.getCount() >= windowSize ? history.getCount() - windowSize + 1 : 0];
		for (int i = 0; i < hashes.length; i++) {
			this.hashes[i] = windowHash(i);
			this.palette.updateRange(hashes[i]);
		}
	}
	
	// average of the windowSize entries starting at start
	private int windowHash(int start) {
		// The closes are summed with FixedPoint.add and then divided by windowSize converted with
		// fromInt, so the average stays in the same fixed-point scale as the closes.
		int sum = 0;
		for (int i = start + windowSize - 1; i >= start; i--)
			sum = FixedPoint.add(sum, history.getEntry(i).getClose());
		return FixedPoint.divide(sum, FixedPoint.fromInt(windowSize));
	}
	
	public final int getValueAt(int itemIndex) {
		return hashes[itemIndex];
	}
	
	public final int getItemCount() {
		return hashes.length;
	}
	
	public final void drawComponent(Graphics g) {
		this.paintBars(g, colorIndex, hashes);
	}
	
}
