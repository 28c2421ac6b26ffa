/*
 * Two-part row: a title label above a value bar that shares this item's scroll area. The next and
 * previous handlers do nothing, so arrow keys do not move between the parts.
 */
package unnamed;

public class Strings extends CenteredLayoutItem
{
  /**
   * Pixel width of seven wide characters in the default font.
   */
  public static final int sampleWidth = GraphicsUtil.getTextWidth("正正正正正正正");
  public final Component titleItem;
  public final Component valueItem;

  public Strings(int row, String description, String value, ViewPanel parent)
  {
    super(parent);

    this.titleItem = new TextLabel(description, 3158064, 16776960);
    add(this.titleItem);
    this.valueItem = new ValueBarItem(value, 13947080, 0, row, this.scroll);
    add(this.valueItem);
    // The title is unfocused right away, leaving the value bar as the highlighted part.
    this.titleItem.setFocused(false);
  }

  public final String getTitle()
  {
    return "-";
  }

  public String getMessage2()
  {
    return "-";
  }

  public void next()
  {
  }

  public void previous()
  {
  }
}
