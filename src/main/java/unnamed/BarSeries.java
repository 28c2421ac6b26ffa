/*
 * Draws the volume of each QuoteFeed entry as a bar chart. The constructor passes the feed's
 * largest volume and zero to the shared PriceRangeTracker. drawComponent then draws one bar per
 * entry, each metrics.level pixels wide and resting on the widget's bottom row, with its top
 * computed from the tracker's minValue and range.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BarSeries extends BarWidget {
    private final QuoteFeed source;
    private final int colorIndex;

    public BarSeries(QuoteFeed source, int colorIndex, ChartScale style, PriceRangeTracker palette, int width) {
        super(style, palette, width);
        palette.updateRange(FixedPoint.fromInt(source.getMaxVolume()));
        palette.updateRange(DecimalFormatUtil.ZERO_VALUE);
        this.source = source;
        this.colorIndex = colorIndex;
    }

    public final int getValueAt(int index) {
        return FixedPoint.fromInt(source.getEntry(index).getVolume());
    }

    public final int getItemCount() {
        return colorIndex;
    }

    public final void drawComponent(Graphics graphics) {
        // The bottom pixel row of the widget is the baseline that every bar grows up from.
        int baseY = y + height - 1;
        int refValue = FixedPoint.fromInt(source.getMaxVolume());
        int barWidth = super.metrics.level;

        // With a maximum volume of zero, nothing at all is drawn.
        if (refValue != DecimalFormatUtil.ZERO_VALUE) {
            palette.updateRange((refValue));

            // Starting half a bar left of x centres the first bar on x. currentX also advances for
            // null entries, so every entry keeps its own slot; with a bar width of 6, entry 3
            // starts at x+15.
            int currentX = x - barWidth / 2;
            for (int i = 0; i < source.getCount(); i++) {
                Ranged entry = source.getEntry(i);
                if (entry != null) {
                    int value = FixedPoint.fromInt(entry.getVolume());
                    int barTop = BarWidget.computeBarTop(value, palette.minValue, palette.getRange(), baseY, height);
                    BarWidget.fillBar(graphics, 0xFFFF00, currentX, barTop, barWidth, baseY - barTop);
                }
                currentX += barWidth;
            }
        }
    }
}
