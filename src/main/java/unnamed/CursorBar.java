/*
 * Draws a filled highlight over the bar at the shared cursor offset, counted left from the panel's
 * right edge, and exposes each candle's volume as its value. At level 6, offset 2 and a right edge
 * of 240, the fill starts at 240 - 12 - 6 = 222 and is 5 pixels wide.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class CursorBar extends BarWidget
{
    private final QuoteFeed source;

    public CursorBar(QuoteFeed source, ChartScale metrics, PriceRangeTracker tracker, int panelHeight)
    {
        super(metrics, tracker, panelHeight);
        this.source = source;
    }

    public int getValueAt(int position)
    {
        return source.getEntry(position).getVolume();
    }

    public int getItemCount()
    {
        return source.getCount();
    }

    public void drawComponent(Graphics g)
    {
        int barWidth = metrics.level;
        int barRight = x + width;
        int barX = barRight - barWidth * metrics.offset - barWidth;
        GraphicsUtil.fillRect(g, 6710784, barX, y + 1, barWidth - 1, height - 2);
    }
}
