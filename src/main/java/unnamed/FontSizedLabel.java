/*
 * A label drawn in the system face at a given font size. The default font is set back after
 * drawing so later components keep it.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class FontSizedLabel extends TextLabel
{
    private int fontSize;

    public FontSizedLabel(String s, int i)
    {
        super(s);
        fontSize = AppState.getDefaultFont().getSize();
        // The size passed in replaces the default font size read just above.
        fontSize = i;
    }

    public final void drawComponent(Graphics graphics)
    {
        super.paint(graphics);
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, fontSize));
        GraphicsUtil.drawAligned(graphics, textColor, text, x, y, width, padding);
        graphics.setFont(AppState.getDefaultFont());
        super.paintBackground(graphics);
    }
}
