/*
 * Plots the integers held in the RingBuffer stored under settings key "6" as a white polyline. The
 * vertical bounds minValue and maxValue are recomputed in isSelectable from settings "y", "u"/"h"
 * and "w"/"l". drawBody maps minValue to the top of the plot and maxValue to the bottom.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Represents a paintable line graph.
 */
public final class IndicatorLineChart extends FlashItem {
	private int minValue;
	private int maxValue;

	public IndicatorLineChart(String title,
		int backColor, int borderColor, Column contentHandler,
		SettingsStore profile) {
		super(title, backColor, borderColor, contentHandler, profile);
		super.isSelectable();
	}

	public final boolean isSelectable() {
		SettingsStore profile = super.settings;
		String value;
		value = (String) profile.getValue("y");
		// Bounds are only refreshed when "y" is present; otherwise the previous values stay.
		if (value != null) {
			String minBound;
			minBound = (String) profile.getValue("u");
			if (minBound == null) {
				minBound = (String) profile.getValue("h");
			}
			String maxBound;
			maxBound = (String) profile.getValue("w");
			if (maxBound == null) {
				maxBound = (String) profile.getValue("l");
			}
			// Without an explicit bound, minValue becomes "y" plus one unit and maxValue becomes
			// "y" minus one unit, both in fixed point.
			if (minBound == null) {
				this.minValue = FixedPoint.add(
					FixedPoint.parseFixed(value), DecimalFormatUtil.ONE_VALUE);
			} else {
				this.minValue = FixedPoint.parseFixed(minBound);
			}

			if (maxBound == null) {
				this.maxValue = FixedPoint.subtract(
					FixedPoint.parseFixed(value), DecimalFormatUtil.ONE_VALUE);
			} else {
				this.maxValue = FixedPoint.parseFixed(maxBound);
			}
			// Equal bounds are spread one unit apart in each direction, so the divisor minValue
			// minus maxValue in drawBody is not zero.
			if (this.minValue == this.maxValue) {
				this.minValue = FixedPoint.add(this.minValue,
					DecimalFormatUtil.ONE_VALUE);
				this.maxValue = FixedPoint.subtract(this.maxValue,
					DecimalFormatUtil.ONE_VALUE);
			}
		}

		// The result is always false; the method is used for the bounds it sets.
		return false;
	}

	public final void drawBody(Graphics graphics) {
		RingBuffer values;
		values = (RingBuffer) super.settings.getValue("6");
		if (values != null
			&& values.size() > 0) {

			int plotHeight = this.height - 2;
			int heightFp = FixedPoint.fromInt(plotHeight);

			// The horizontal step comes from the buffer capacity, not its size, so a partly filled
			// buffer covers only the left part. Integer division drops any remainder.
			int stepX = this.width / values.capacity();

			graphics.setColor(16777215);

			// -1 marks the first sample, which draws a zero-length line at its own point.
			int prevY = -1;
			int x = this.x;
			values.rewind();
			for (int i = 0; i < values.size(); ++i) {
				int rawValue = ((Integer) values.next()).intValue();

				// With maxValue 0, minValue 10 and plotHeight 20, a sample of 5 gives 5 * 20 / 10
				// = 10, placing it at y + 20 - 10.
				int normalized = FixedPoint.divide(FixedPoint.multiply(
					FixedPoint.subtract(rawValue, this.maxValue), heightFp),
					FixedPoint.subtract(this.minValue, this.maxValue));
				int yPos = this.y + plotHeight - FixedPoint.floorToInt(normalized);
				int fromX = x;
				int fromY = yPos;
				if (prevY != -1) {
					fromX = x - stepX;
					fromY = prevY;
				}

				graphics.drawLine(fromX, fromY, x, yPos);
				prevY = yPos;
				x += stepX;
			}

		}
	}

	public final int getIndex() {
		return 36;
	}
}
