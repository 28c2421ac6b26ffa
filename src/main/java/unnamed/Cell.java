/*
 * Shows one value from the shared settings store as aligned text. The value is read under this
 * item's title key, and anything from the first '_' onward is cut off. A change of text is then
 * passed on to the parent's handling.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Cell extends FlashItem
{
  public String text = "-";
  public int alignment = Graphics.RIGHT;
  public int textColor = 16777215;

  public Cell(String key, int background, int border, Column column, SettingsStore settings) {
    super(key, background, border, column, settings);
  }

  public boolean isSelectable()
  {
    // Returns false when the key is missing or the stripped value equals the current text, so only
    // a real change reaches super.isSelectable().
    String propertyValue = (String)this.settings.getValue(this.title);
    if (propertyValue != null) {
      String property = stripSuffix(propertyValue);

      if (!this.text.equals(property)) {
        this.text = property;
        return super.isSelectable();
      }
    }
    return false;
  }

  public final int getIndex() {
    // Gives the pixel width of the current text, not a position.
    return GraphicsUtil.getTextWidth(this.text);
  }

  public final void drawBody(Graphics g)
  {
    GraphicsUtil.drawAligned(g, this.textColor, this.text, this.x, this.y, this.width, this.alignment);
  }

  /**
   * Keeps only what comes before the first '_'; for example "12.5_x" becomes "12.5", and text
   * without '_' is returned unchanged.
   */
  public String stripSuffix(String text)
  {
    int i = text.indexOf('_');

    if (i >= 0) {
      text = text.substring(0, i);
    }

    return text;
  }
}
