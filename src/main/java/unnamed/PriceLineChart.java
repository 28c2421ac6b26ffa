/*
 * Draws a line of closing values from a QuoteFeed, with guide lines and a value label set by
 * string settings. The shared PriceRangeTracker is widened with the feed's highest and lowest
 * values on construction and on every paint. Each value becomes a pixel row through computeBarTop,
 * against that tracker's minimum and range.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PriceLineChart extends BarWidget {
	private final QuoteFeed series;
	private final SettingsStore params;
	private final int count;

	public PriceLineChart(QuoteFeed series, int count, ChartScale scale,
					PriceRangeTracker palette, int height, SettingsStore params) {
		super(scale, palette, height);
		this.series = series;
		this.params = params;
		this.count = count;

		palette.updateRange(series.getHighest());
		palette.updateRange(series.getLowest());
	}

	public final int getValueAt(int index) {
		return series.getEntry(index).getClose();
	}

	public final int getItemCount() {
		return count;
	}

	public final void drawComponent(Graphics g) {
		paintCandles(g);
		paintLabel(g);
	}

	private void paintCandles(Graphics g) {
		int bottom = y + height - 1;
		int right = x + width - 1;
		int base = metrics.level;

		String openVal = (String) params.getValue("o");
		String highVal = (String) params.getValue("h");
		String lowVal = (String) params.getValue("l");
		palette.updateRange(series.getHighest());
		palette.updateRange(series.getLowest());

		int openY;
		// The "y" setting, or zero when absent, fixes the reference line that the second
		// quarter-height grid line is offset from.
		String yVal = (String) params.getValue("y");
		if (yVal != null) {
			openY = FixedPoint.parseFixed(yVal);
		} else {
			openY = FixedPoint.fromInt(0);
		}
		openY = computeBarTop(openY, palette.minValue, palette.getRange(),
						bottom, this.height);

		GraphicsUtil.drawLine(g, 0x404040, x, openY, right, openY);

		// One grid line sits a quarter of the height below the top; the next sits a quarter of the
		// height below the reference line.
		int gridY = y + this.height / 4;
		GraphicsUtil.drawLine(g, 0x404040, x, gridY, right, gridY);

		gridY = openY + this.height / 4;
		GraphicsUtil.drawLine(g, 0x404040, x, gridY, right, gridY);

		if (highVal != null) {
			int highY = FixedPoint.parseFixed(highVal);
			highY = computeBarTop(highY, palette.minValue,
							palette.getRange(), bottom, this.height);
			GraphicsUtil.drawStrokedLine(g, 0x404040, 1, x, highY, right, highY);
		}
		if (lowVal != null) {
			int lowY = FixedPoint.parseFixed(lowVal);
			lowY = computeBarTop(lowY, palette.minValue, palette
							.getRange(), bottom, this.height);
			GraphicsUtil.drawStrokedLine(g, 0x404040, 1, x, lowY, right, lowY);
		}
		// The line is drawn only with an "o" setting, which gives its starting point at the left
		// edge.
		if (openVal != null) {
			int prevY = FixedPoint.parseFixed(openVal);
			prevY = computeBarTop(prevY, palette.minValue,
							palette.getRange(), bottom, this.height);
			int prevX = x;
			int pos = 0;
			int currentX = x;

			for (int i = 0; i < series.getCount(); i++) {
				Ranged c = series.getEntry(i);

				// A null entry draws nothing but still advances x by one step, so the next segment
				// spans the skipped slot.
				if (c != null) {
					int valueY = computeBarTop(c.getClose(), palette.minValue,
									palette.getRange(), bottom, height);
					GraphicsUtil.drawLine(g, 0x00ffff, prevX, prevY, currentX, valueY);
					prevX = currentX;
					prevY = valueY;
				}

				pos += base;
				currentX = x + pos;
			}
		}
	}

	private void paintLabel(Graphics g) {
		int right = x + width - 1;
		int bottom = y + height - 1;

		String ref = (String) params.getValue("z");
		if (ref != null) {
			// The label starts just right of the last entry, then is pulled left if it would pass
			// the right edge; e.g. right 239, start 230 and text width 30 give 209.
			int labelX = x + series.getCount() * metrics.level;

			int strWidth = GraphicsUtil.getTextWidth(ref);
			if (labelX + strWidth > right) {
				labelX = right - GraphicsUtil.getTextWidth(ref);
			}

			int priceValue = FixedPoint.parseFixed(ref);
			int labelY = computeBarTop(priceValue, palette.minValue, palette.getRange(),
							bottom, height);
			if (labelY + GraphicsUtil.getLineHeight() > bottom) {
				labelY = bottom - GraphicsUtil.getLineHeight();
			}

			GraphicsUtil.drawPaddedText(g, 0x808080, ref, labelX, labelY);
		}
	}
}
