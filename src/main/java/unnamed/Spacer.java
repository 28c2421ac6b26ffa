/*
 * A component that draws nothing and reports the fixed width and height given to its constructor,
 * so it only affects layout sizes.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Spacer extends Widget
{
    private int width2;
    private int height2;

    public Spacer(int i, int j)
    {
        super(0xff000000);
        width2 = 0;
        height2 = 0;
        width2 = i;
        height2 = j;
    }

    public final void drawComponent(Graphics graphics)
    {
    }

    public final int getContentWidth()
    {
        return width2;
    }

    public final int getContentHeight()
    {
        return height2;
    }
}
