package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Tracks maximum and minimum prices shown on a chart. Whenever they change,
 * the width of the new label is reported to the shared width tracker.
 */
public class PriceRangeTracker {
	/**
	 * Collects the widest label width.
	 */
	public final ChartScale widthTracker; 
	
	/**
	 * The amount of decimals to use when converting a price range number to a
	 * floating point string. 
	 */
	public final int decimals;
	
	/**
	 * Maximum price seen so far. Starts below any price, so that the first
	 * price replaces it.
	 */
	public int maxValue = Integer.MIN_VALUE + 1;
	/**
	 * Minimum price seen so far, or the maximum integer value.
	 */
	public int minValue = Integer.MAX_VALUE;
	public final String label;
	
	public PriceRangeTracker(ChartScale from, int decimals) {
		this(from, decimals, "");
	}
	
	public PriceRangeTracker(ChartScale from, int decimals, String label) {
		this.widthTracker = from;
		this.decimals = decimals;
		this.label = label;
		// Reserves room for the label so the scale is at least as wide as it.
		from.updateMaximum(AppState.getSmallFont().stringWidth(label));
	}
	
	/**
	 * Converts this price range tracker's maximum value to a floating point
	 * value.
	 */
	public final String getMaxText() {
		return DecimalFormatUtil.trimTrailingZeros(
				FixedPoint.formatFixedDigits(this.maxValue, this.decimals));
	}
	
	/**
	 * Converts this price range tracker's minimum value to a floating point
	 * value.
	 */
	public final String getMinText() {
		return DecimalFormatUtil.trimTrailingZeros(
				FixedPoint.formatFixedDigits(this.minValue, this.decimals));
	}
	
	/**
	 * Subtracts the minimum value from the maximum. If both values are their
	 * default values, returns zero.
	 */
	public final int getRange() {
		// Both fields still at their starting values means no price has been seen.
		if (this.maxValue == Integer.MIN_VALUE + 1
				&& this.minValue == Integer.MAX_VALUE) {
			return DecimalFormatUtil.ZERO_VALUE;
		} else {
			return FixedPoint.subtract(this.maxValue, this.minValue);
		}
	}
	
	/**
	 * Updates the chart's minimum or maximum to be this price if applicable.
	 * Returns if either were updated.
	 */
	public boolean updateRange(int price) {
		boolean updated = false;
		
		// The first price updates both max and min, since both checks are separate.
		if (price > this.maxValue) {
			this.maxValue = price;
			
			this.widthTracker.updateMaximum(
					AppState.getSmallFont().stringWidth(getMaxText()));
			
			updated = true;
		}
		
		if (price < this.minValue) {
			this.minValue = price;
			
			this.widthTracker.updateMaximum(
					AppState.getSmallFont().stringWidth(getMinText()));
			
			updated = true;
		}
		
		return updated;
	}
	
	/**
	 * Draws the label centered vertically, the high at the top and the low at
	 * the bottom.
	 */
	public void paintLabel(Graphics graphics, int x, int y, int height) {
		Font font = AppState.getSmallFont();
		graphics.setFont(font);
		
		/**
		 * Drawing from the center
		 */
		int yPos = y + height / 2 - font.getHeight() / 2;
		// The label is centered vertically, high drawn at the top and low at the bottom, all
		// right-aligned at x.
		GraphicsUtil.drawRightText(graphics, 0x00808080, label, x, yPos);
		
		/**
		 * Drawing from the top
		 */
		GraphicsUtil.drawRightText(graphics, 0x00ffffff, getMaxText(), x, y);
		GraphicsUtil.drawRightText(graphics, 0x00ffffff, getMinText(), x,
				y + height - font.getHeight());
		
		// Restores the default font, since callers expect it after painting.
		graphics.setFont(AppState.getDefaultFont());
	}
}
