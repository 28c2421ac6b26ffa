/*
 * Bar series that holds, for each index up to the shorter of two other bar series, the first value
 * minus the second. It draws these as bars growing up or down from the vertical center.
 * isSelectable rebuilds the values and passes each to the palette's updateRange; the constructor
 * calls it once so drawing has data, and it always returns false.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class DifferenceBars extends BarWidget {
    private final BarWidget first;
    private final BarWidget second;
    private final int barColor;
    private int[] minValues;

    public DifferenceBars(
            BarWidget first,
            BarWidget second,
            ChartScale scale,
            PriceRangeTracker palette,
            int height,
            int barColor
    ) {
        super(scale, palette, height);
        this.first = first;
        this.second = second;
        this.barColor = barColor;

        isSelectable();
    }

    public final boolean isSelectable() {
        BarWidget shorter = first.getItemCount() < second.getItemCount() ? first : second;
        minValues = new int[shorter.getItemCount()];

        for (int i = 0; i < minValues.length; i++) {
            minValues[i] = FixedPoint.subtract(
                    first.getValueAt(i),
                    second.getValueAt(i)
            );
            palette.updateRange(minValues[i]);
        }

        return false;
    }

    public final int getValueAt(int index) {
        return minValues[index];
    }

    public final int getItemCount() {
        return minValues.length;
    }

    public final void drawComponent(Graphics g) {
        int right = x + width;
        int centerY = y + height / 2;
        int bottom = y + height - 1;

        int step = metrics.level;
        int currentX = right;

        // Index 0 is drawn at the right edge and later ones step leftward; with a right edge of
        // 100 and step 4, bars start at 96, 92 and 88.
        for (int i = 0; i < minValues.length; i++) {
            currentX -= step;

            if (currentX >= g.getClipX() + g.getClipWidth()) {
                continue;
            }

            // Once a bar lies wholly left of the clip, every later one does too, so the loop
            // stops.
            if (currentX + step <= g.getClipX()) {
                break;
            }

            int computedY = BarWidget.computeBarTop(
                    minValues[i],
                    palette.minValue,
                    palette.getRange(),
                    bottom,
                    height
            );

            int topY;
            int barHeight;

            // With y 0 and height 40 the center is 20: a top of 12 gives a bar at 12 of height 8,
            // and a top of 30 gives a bar at 20 of height 10.
            if (computedY <= centerY) {
                topY = computedY;
                barHeight = centerY - computedY;
            } else {
                topY = centerY;
                barHeight = computedY - centerY;
            }

            fillBar(g, barColor, currentX, topY, step, barHeight);
        }
    }
}
