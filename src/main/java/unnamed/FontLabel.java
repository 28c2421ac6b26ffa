/*
 * Label that measures and draws its text in the small font instead of the default one.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class FontLabel extends TextLabel
{
  public FontLabel(String text, int backgroundColor, int textColor)
  {
    super(text, backgroundColor, textColor);
  }

  public final int getContentHeight()
  {
    return GraphicsUtil.getLineHeight(AppState.getSmallFont());
  }

  public final int getContentWidth()
  {
    return GraphicsUtil.getTextWidth(this.text, AppState.getSmallFont());
  }

  public final void drawComponent(Graphics g)
  {
    g.setFont(AppState.getSmallFont());
    super.drawComponent(g);
    // Puts the default font back, so later drawing with the same Graphics is not left in the small
    // font.
    g.setFont(AppState.getDefaultFont());
  }
}
