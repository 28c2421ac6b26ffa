package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Keeps one reading per full window of period candles and paints them as bars in lineColor. Each
 * reading is the highest high less the close, over the highest high less the lowest low, times
 * 100.
 */
public final class WilliamsChart extends BarWidget {
	private final OhlcDataset source;
	/**
	 * How many days to sum.
	 */
	private final int period;
	/**
	 * The line color of this graph.
	 */
	private final int lineColor;
	/**
	 * The computed values, each at its corresponding x index.
	 */
	private int[] values;

	public WilliamsChart(
			OhlcDataset source, ChartScale metrics,
			PriceRangeTracker tracker, int width, int period, int lineColor) {
		
		super(metrics, tracker, width);
		this.source = source;
		this.lineColor = lineColor;
		this.period = period;
		
		/**
		 * Update our maximums and compute the values.
		 */
		isSelectable();
	}
	
	/**
	 * Recomputes the values on each call and always returns false.
	 */
	public final boolean isSelectable() {
		// Both ends of the 0 to 100 scale go into the range before any value, so the axis covers
		// them even when no window is full.
		this.palette.updateRange(DecimalFormatUtil.HUNDRED_VALUE);
		this.palette.updateRange(DecimalFormatUtil.ZERO_VALUE);
		
		// One value per full window: 30 points with period 10 give 21 values; fewer points than
		// the period give none.
		int size = this.source.getCount() >= this.period ?
				this.source.getCount() - this.period + 1 : 0;
		
        this.values = new int[size];
		for (int i = this.values.length-1; i >= 0; --i) {
			// values[0] is the newest window. With nine closes ending in 19, a high of 20 and a
			// low of 12, it reads (20 - 19) / (20 - 12) × 100 = 12.5.
			this.values[i] = ScaleMath.computeRange(i, this.period, this.source);
		}
		return false;
	}
	
	public final int getValueAt(int x) {
        // Throws for x outside 0 to getItemCount() - 1.
        return this.values[x];
    }
    
    public final int getItemCount() {
        return this.values.length;
    }
    
    public final void drawComponent(Graphics g) {
		paintBars(g, this.lineColor, this.values);
	}
}
