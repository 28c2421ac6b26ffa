package unnamed;

import javax.microedition.lcdui.Graphics;

public final class IndicatorBars extends BarWidget {
	/**
	 * How many days to count for each point.
	 */
	private final int period;
	private final QuoteFeed dataset;
	private final int baseY;
	private int[] values;
	
	/**
	 * For each window of the given number of days, computes the percentage
	 * of days on which the close rose.
	 */
	public IndicatorBars(QuoteFeed dataset,
			ChartScale metrics, PriceRangeTracker tracker,
			int numPoints, int dayCount, int baseY) {
		
		super(metrics, tracker, numPoints);
		this.dataset = dataset;
		this.period = dayCount;
		this.baseY = baseY;
		
		/**
		 * Update our maximums and compute the values.
		 */
		isSelectable();
	}
	
	public final boolean isSelectable() {
		this.palette.updateRange(FixedPoint.fromInt(100));
		this.palette.updateRange(DecimalFormatUtil.ZERO_VALUE);
		
        // Needs period + 1 points per window since each step compares a point to the next: 30
        // points, period 10 give 20 values.
        this.values = new int[this.dataset.getCount() > this.period ?
                this.dataset.getCount() - this.period : 0];
		for (int i = 0; i < this.values.length; ++i) {
			this.values[i] = computeIndicator(i);
		}
		return false;
	}
	
	public final int getValueAt(int x) {
        return this.values[x];
    }
    
    public final int getItemCount() {
        return this.values.length;
    }
    
    public final void drawComponent(Graphics g) {
		paintBars(g, this.baseY, this.values);
	}
	
	private int computeIndicator(int start) {
	    int matches = 0;
	    // Compares each point in the window with the one after it (the day before), counting
	    // rises in the close.
	    for (int i = start + this.period-1; i >= start; --i) {
	        Ranged next = this.dataset.getEntry(i+1);
	        Ranged current = this.dataset.getEntry(i);
	        if (next.getClose() < current.getClose()) {
		    ++matches;
		}
	    }
	    
	    /**
	     * Create a percent from the ratio of rising days.
	     */
	    return FixedPoint.multiply(DecimalFormatUtil.HUNDRED_VALUE, FixedPoint.divide(
			FixedPoint.fromInt(matches), FixedPoint.fromInt(this.period)));
	}
}
