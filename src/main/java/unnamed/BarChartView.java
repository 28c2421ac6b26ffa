/*
 * Draws one candlestick per dataset entry. Entry 0 is placed at the right edge and later entries
 * step left by the metrics' bar width. Before drawing, the palette's range is widened to the
 * dataset's highest and lowest prices. Each price becomes a y coordinate through computeBarTop,
 * using the palette minimum, the range, the bottom pixel row and the height.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Represents a paintable bar graph.
 */
public final class BarChartView extends BarWidget {

	private final OhlcDataset data;

	public BarChartView(OhlcDataset data, ChartScale chartInfo,
			PriceRangeTracker ranges, int height) {
		super(chartInfo, ranges, height);
		this.data = data;
	}

	public final int getValueAt(int index) {
		return this.data.getEntry(index).getClose();
	}

	public final int getItemCount() {
		return this.data.getCount();
	}

	public final void drawComponent(Graphics graphics) {
		this.palette.updateRange(this.data.getHighest());
		this.palette.updateRange(this.data.getLowest());
		// Nothing is drawn while the palette range is zero.
		if (this.palette.getRange() != DecimalFormatUtil.ZERO_VALUE) {
			// The bottom pixel row of the chart, passed to computeBarTop for every price.
			int scale = this.y + this.height - 1;
			int barWidth = super.metrics.level;
			// Starts at the right edge. The loop subtracts the width first, so with x 0, width 100
			// and bar width 6, entry 0 sits at 94 and entry 1 at 88.
			int barLeft = this.x + this.width;

			for (int i = 0; i < this.data.getCount(); ++i) {
				barLeft -= barWidth;
				// Slots right of the clip are skipped. Once a slot ends at or left of the clip's
				// left edge, every later entry lies further left, so the loop stops.
				if (barLeft < graphics.getClipX() + graphics.getClipWidth()) {
					if (barLeft + barWidth <= graphics.getClipX()) {
						break;
					}

					DataPoint bar = this.data.getCandle(i);
					int line1Y1 = computeBarTop(bar.getHigh(),
							this.palette.minValue, this.palette.getRange(),
							scale, this.height);
					int line1Y2 = computeBarTop(bar.getLow(),
							this.palette.minValue, this.palette.getRange(),
							scale, this.height);
					// The wick is drawn from the high to the low value through the bar centre.
					int centerX = barLeft + barWidth / 2 - 1;
					GraphicsUtil.drawLine(graphics, 0x00FFFFFF, centerX,
							line1Y1, centerX, line1Y2);

					int highY = computeBarTop(bar.getOpen(),
							this.palette.minValue, this.palette.getRange(),
							scale, this.height);
					int lowY = computeBarTop(bar.getClose(),
							this.palette.minValue, this.palette.getRange(),
							scale, this.height);
					int barTop;
					int barHeight;
					// The body spans open to close, whichever is higher on screen.
					if (highY > lowY) {
						barHeight = highY - lowY;
						barTop = lowY;
					} else {
						barHeight = lowY - highY;
						barTop = highY;
					}

					int color = pickColor(bar.getClose(), bar.getOpen());
					drawBar(graphics, color, barLeft, barTop, barWidth,
							barHeight);
				}
			}
		}
	}

	private static void drawBar(Graphics graphics, int color, int x, int y,
			int w, int h) {
		// A one-pixel bar is rejected with a RuntimeException, because the fill width of w - 1
		// would then be zero.
		if (w == 1)
			throw new RuntimeException();

		// Every fill is one pixel narrower than the slot, leaving a gap between neighbours. When
		// open and close map to the same row, a one-pixel white line replaces the coloured body.
		if (h == 0) {
			GraphicsUtil.fillRect(graphics, 0x00FFFFFF, x, y, w - 1, 1);
		} else {
			GraphicsUtil.fillRect(graphics, color, x, y, w - 1, h);
		}
	}

	/**
	 * Red when close is above open, green otherwise.
	 */
	private static int pickColor(int close, int open) {
		return close > open ? 0xFF0000 : 0x00FF00;
	}
}
