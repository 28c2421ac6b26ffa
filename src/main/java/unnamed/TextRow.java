/*
 * A one-line cell that draws its text right-aligned in 0xffff00 and outlines its bounds in
 * 0x808080. Its content width starts at the text width and can only grow through isEnabledAt.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class TextRow extends Widget
    implements Column
{
    private final String text;
    private int contentWidth;

    public TextRow(String s)
    {
        super(0xff000000);
        contentWidth = 0;
        text = s;
        isEnabledAt(GraphicsUtil.getTextWidth(s));
    }

    public final int getContentWidth()
    {
        return contentWidth;
    }

    public final int getContentHeight()
    {
        return GraphicsUtil.getLineHeight();
    }

    public final boolean isEnabledAt(int i)
    {
        // Returns true only when the given width is larger and is stored; a smaller or equal width
        // changes nothing.
        if (i > contentWidth)
        {
            contentWidth = i;
            return true;
        } else
        {
            return false;
        }
    }

    public final void drawComponent(Graphics graphics)
    {
        super.paint(graphics);
        GraphicsUtil.drawRightTextPadded(graphics, 0xffff00, text, x + width, y);
        paintSeparator(graphics);
    }

    private void paintSeparator(Graphics graphics)
    {
        GraphicsUtil.drawRect(graphics, 0x808080, x, y, width + 1, height + 1);
    }
}
