/*
 * A chart frame that keeps a left margin of style.maximum pixels. It places its legend, a
 * ScrollPanel wrapping a RowGroup of series, in the rest of the area, then paints the legend, an
 * optional overlay label and a border. isSelectable also serves as a width-change check: it copies
 * the ScrollView's view width into rowCount, which getContentWidth returns.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ChartPanel extends Widget implements SizedItem {
    public static final int[] COLORS = new int[]{
            0xFF00FF,
            0xFFFF00,
            0x00FFFF
    };
    private final ScrollView series;
    public final RowGroup rowGroup;
    public final ScrollPanel legend;
    public final boolean showTitle;
    public final ChartScale style;
    public PriceRangeTracker overlay;
    public int rowCount;

    public ChartPanel(ChartScale style, int columns, boolean showTitle, ScrollView series) {
        super(-16777216);
        this.rowGroup = new RowGroup(-16777216, ItemList2.ANCHOR_THIRD);
        this.legend = new ScrollPanel(this.rowGroup, -16777216);
        this.style = style;
        this.rowCount = columns;
        this.showTitle = showTitle;
        this.series = series;
    }

    public final int getContentWidth() {
        return rowCount;
    }

    public final int getContentHeight() {
        return rowGroup.getContentHeight();
    }

    public final void addSeries(BarWidget bar) {
        rowGroup.add(bar);
    }

    public final void clearSeries() {
        rowGroup.clear();
    }

    public final void setBounds(int px, int py, int pwidth, int pheight) {
        super.setBounds(px, py, pwidth, pheight);
        // The legend is inset one pixel at the top and the bottom, inside the border that
        // drawComponent draws from y.
        this.legend.setBounds(px + style.maximum, py + 1, pwidth - style.maximum, pheight - 2);
    }

    public final void drawComponent(Graphics g) {
        int chartX = x + style.maximum;
        int chartWidth = width - style.maximum;
        // With a title, one text line below the chart is kept free, so the overlay and the border
        // use the reduced height.
        int chartHeight = showTitle
                ? height - GraphicsUtil.getLineHeight()
                : height;
        this.legend.drawComponent(g);
        if (overlay != null) {
            overlay.paintLabel(g, chartX, y, chartHeight);
        }

        // The border is drawn last, over the legend and the overlay.
        GraphicsUtil.drawRect(g, 0xFF, chartX, y, chartWidth, chartHeight);
    }

    /**
     * Returns true only when the width has changed; with rowCount 100 and a view width of 120 it
     * stores 120 and returns true, and an immediate second call returns false.
     */
    public final boolean isSelectable() {
        int newColumns = series.getViewWidth();
        if (newColumns == rowCount) {
            return false;
        } else {
            rowCount = newColumns;
            return true;
        }
    }
}
