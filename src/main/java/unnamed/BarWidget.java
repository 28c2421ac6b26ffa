/*
 * Base for a chart panel that maps fixed-point values onto pixel heights between palette.minValue
 * and the palette range. It sizes its content as one step of metrics.level pixels per item.
 * paintBars connects the values as line segments, drawn from the right edge leftwards.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class BarWidget extends Widget implements ListComponent {

	public final ChartScale metrics;
	public final PriceRangeTracker palette;
	public final int contentHeight;
	
	public BarWidget(final ChartScale metrics, final PriceRangeTracker palette, final int contentHeight) {
		super(0xFF000000);
		this.metrics = metrics;
		this.palette = palette;
		this.contentHeight = contentHeight;
	}

	public int getContentHeight() {
		return contentHeight;
	}
	
	/**
	 * Each item takes metrics.level pixels, so with a level of 5 and 40 items the content is 200
	 * pixels wide.
	 */
	public final int getContentWidth() {
		return metrics.level * getItemCount();
	}
	
	public static void fillBar(final Graphics g, final int color, final int x, final int y, final int width, final int height) {
		// Bars lose their last column as a gap, except when they are only 1 pixel wide.
		GraphicsUtil.fillRect(g, color, x, y, width == 1 ? width : width - 1, height);
	}
	
	/**
	 * A zero range puts every point on yBase. Otherwise the value's share of the range is scaled
	 * to graphHeight - 1 and capped there: with graphHeight 11 and offset halfway between lowest
	 * and lowest + range, the top is yBase - 5.
	 */
	public static int computeBarTop(final int offset, final int lowest, final int range, final int yBase, final int graphHeight) {
		if (range == DecimalFormatUtil.ZERO_VALUE) return yBase;
		
		final int barHeight = graphHeight - 1;
		final int shift = FixedPoint.subtract(offset, lowest);
		return yBase - Math.min(FixedPoint.floorToInt(FixedPoint.multiply(FixedPoint.divide(shift, range), FixedPoint.fromInt(barHeight))), barHeight);
	}

	public final void paintBars(final Graphics g, final int color, final int[] values) {		
		final int bottom = y + height - 1;
		final int barWidth = this.metrics.level;

		// the first bar is shifted by half a bar, the following ones by a full bar
		int lastTop = -1, lastX = x + width, step = barWidth >> 1;
		for (int i = 0; i < getItemCount(); i++) {
			final int curX = lastX - step;
			
			// Segments starting right of the clip are skipped but still advance lastX, so later
			// positions stay correct.
			if (curX < g.getClipX() + g.getClipWidth()) {
				// Once a segment lies wholly left of the clip, every later one lies further left,
				// so drawing stops there.
				if (curX + barWidth <= g.getClipX()) {
					return;
				}
				final int top = computeBarTop(values[i], palette.minValue, palette.getRange(), bottom, height);
				
				// The first drawn segment has no right-hand neighbour, so it is flat at its own
				// top.
				if (lastTop == -1) {
					lastTop = top;
				}
				// The segment runs from this item's top on the left to the previously drawn item's
				// top on the right, which joins the points into one line.
				GraphicsUtil.drawLine(g, color, curX, top, curX + barWidth, lastTop);
				lastTop = top;
			}
			lastX = curX;
			step = barWidth;
		}
	}

	public abstract int getItemCount();

	public abstract int getValueAt(int index);
}
