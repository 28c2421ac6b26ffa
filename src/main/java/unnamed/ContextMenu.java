/*
 * Pop-up list of numbered text items drawn over an optional backdrop panel, with one selected
 * entry at a time. Selection moves with the arrows, wrapping at both ends; digit keys pick an item
 * directly. A tap picks an item on press and confirms it on release. The list keeps the position
 * it was opened at, but is pushed back inside the screen when its content would spill past the
 * right or bottom edge. Dragging scrolls the list, and repaints while dragging are limited to one
 * per 300 ms.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class ContextMenu extends ScrollScreen
{
  public final ViewPanel backdrop;
  /**
   * Index of the highlighted item, or -1 until the first item is added.
   */
  public int selected = -1;

  public ContextMenu(int x, int y, ViewPanel backdrop) {
    super(13947080);
    this.backdrop = backdrop;
    // Zero size at first; layoutContent later sets the real size from the content.
    this.scroll.setBounds(x, y, 0, 0);
  }

  public ContextMenu(int x, int y) {
    this(x, y, null);
  }

  public String getTitle()
  {
    return "確定";
  }

  public String getMessage2()
  {
    return "取消";
  }

  public int getFirstIndex()
  {
    return 0;
  }

  /**
   * Moves the highlight back to the first item and resets scrolling; it always returns false.
   */
  public final boolean isLoaded()
  {
    setSelectedHighlight(false);
    this.selected = 0;
    setSelectedHighlight(true);
    this.scroll.reset();
    return false;
  }

  public final void addTextItem(String text)
  {
    // The first nine items get "1." to "9." as a prefix, matching digit keys 1 to 9; from the
    // tenth item on, three spaces keep the text aligned.
    String prefix = this.items.size() >= 9 ? "   " : new StringBuffer().append(this.items.size() + 1).append(".").toString();

    add(new TextLabel(new StringBuffer().append(prefix).append(text).toString(), -16777216, 0));
  }

  public final void addHighlightedTextItem(String text)
  {
    String prefix = this.items.size() >= 9 ? "   " : new StringBuffer().append(this.items.size() + 1).append(".").toString();

    add(new TextLabel(new StringBuffer().append(prefix).append(text).toString(), -16777216, 12303291));
  }

  public final void add(Component item)
  {
    super.addWithAlignment(item, ItemList2.ANCHOR_THIRD);
    // The first item added becomes selected and highlighted, so every non-empty menu has a
    // selection.
    if (this.selected == -1) {
      this.selected = 0;
      setSelectedHighlight(true);
    }
  }

  public final Component getComponent(int index)
  {
    return this.items.getItem(index);
  }

  /**
   * Needs at least one item; the item at the current index gets its focus set or cleared.
   */
  public final void setSelectedHighlight(boolean highlight)
  {
    this.items.getItem(this.selected).setFocused(highlight);
  }

  public final void setBounds(int left, int top, int width, int height)
  {
    if (this.backdrop != null) {
      // The backdrop covers the whole area given, and the menu is then placed inside it.
      this.backdrop.setBounds(left, top, width, height);
    }
    // Works from the parameters, so it can run before the fields below are updated.
    layoutContent(left, top, width, height);
    this.left = left;
    this.top = top;
    this.width = width;
    this.height = height;
  }

  /**
   * Picks the menu's on-screen rectangle. Example: width 100, content 60 wide, scroll.x 70; 70 +
   * 60 overflows, so offsetX = 40 and the right edge touches the screen edge. Vertically, with
   * height 200, content 150, scroll.y 80: 230 > 200, so offsetY = 50 and visibleHeight = 150.
   */
  public void layoutContent(int left, int top, int width, int height)
  {
    int contentWidth = this.items.getContentWidth();
    int offsetX;
    if (contentWidth > width) {
      offsetX = (contentWidth - width) / 2;
    } else if (this.scroll.x + contentWidth > width)
      offsetX = width - contentWidth;
    else {
      offsetX = this.scroll.x;
    }
    int offsetY;
    int visibleHeight;
    if (this.scroll.y + this.items.getContentHeight() > height) {
      // Content taller than the area is pinned to the top and clipped to the full height.
      offsetY = height - this.items.getContentHeight() < 0 ? 0 : height - this.items.getContentHeight();
      visibleHeight = offsetY > 0 ? height - offsetY : height;
    } else {
      offsetY = this.scroll.y;
      visibleHeight = this.items.getContentHeight();
    }
    this.scroll.setBounds(left + offsetX, top + offsetY, contentWidth, visibleHeight);
  }

  public final void paint(Graphics g) {
    // The backdrop is painted first, so the bevel and items appear on top of it.
    if (this.backdrop != null) {
      this.backdrop.paint(g);
    }
    GraphicsUtil.drawBevel(g, this.left + this.scroll.x, this.top + this.scroll.y, this.scroll.width, this.scroll.getHeight(), false);
    this.scroll.drawComponent(g);
  }

  public final void onKeyPressed(int keyCode, int action)
  {
    // Digit keys from 1 onward map to item indices, e.g. key 3 selects item 2.
    if ((keyCode >= Canvas.KEY_NUM1) && (keyCode < Canvas.KEY_NUM1 + this.items.size())) {
      this.selected = (keyCode - Canvas.KEY_NUM1);
      onSelect();
      return;
    }
    super.onKeyPressed(keyCode, action);
  }

  public void previous() {
    // Above the first item the selection wraps to the last item, and the list scrolls by its whole
    // content height to show it.
    if (this.selected > 0) {
      ensureVisibleTop(getComponent(this.selected));
      setSelectedHighlight(false);
      this.selected -= 1;
    } else {
      this.scroll.scrollUp(this.items.getContentHeight());
      setSelectedHighlight(false);
      this.selected = (this.items.size() - 1);
    }
    setSelectedHighlight(true);
    repaintScreen();
  }

  public void next() {
    // Past the last item the selection wraps to the first.
    if (this.selected < this.items.size() - 1) {
      ensureVisibleBottom(getComponent(this.selected));
      setSelectedHighlight(false);
      this.selected += 1;
    } else {
      this.scroll.scrollDown(this.items.getContentHeight());
      setSelectedHighlight(false);
      this.selected = 0;
    }
    setSelectedHighlight(true);
    repaintScreen();
  }

  /**
   * A press only moves the highlight; onRelease confirms it.
   */
  public final void onPress(int x, int y) {
    if (this.scroll.containsPoint(x, y)) {
      for (int i = getFirstIndex(); i < this.items.size(); i++) {
        Component item = this.items.getItem(i);

        if ((item.containsPoint(x, y)) && (this.selected != i)) {
          setSelectedHighlight(false);
          this.selected = i;
          setSelectedHighlight(true);

          repaintScreen();
        }
      }
    }
  }

  public final void onRelease(int x, int y) {
    trackPointer(x, y);
    // A release within 6 px of the press and inside the menu confirms the item under it only if
    // that item is already selected. Any larger move, or a release outside the menu, closes the
    // menu through onBack.
    if ((Math.abs(x - this.downX) < 6) && (Math.abs(y - this.downY) < 6) && (this.scroll.containsPoint(x, y))) {
      for (int i = getFirstIndex(); i < this.items.size(); i++) {
        Component item = this.items.getItem(i);
        if ((item.containsPoint(x, y)) && (this.selected == i)) {
          onSelect();
          return;
        }
      }
    }
    else {
      onBack();
    }
  }

  public final void onDrag(int x, int y)
  {
    trackPointer(x, y);
  }

  /**
   * Scrolls along whichever axis moved more since the last pointer position, then stores the new
   * position as the base for the next call.
   */
  private void trackPointer(int x, int y) {
    int dx = Math.abs(x - this.pressX);
    int dy = Math.abs(y - this.pressY);
    if (dx > dy) {
      if (x > this.pressX)
        this.scroll.scrollHorizontal(dx);
      else if (x < this.pressX) {
        this.scroll.scrollRight(dx);
      }
    } else if (y > this.pressY)
      this.scroll.scrollDown(dy);
    else if (y < this.pressY) {
      this.scroll.scrollUp(dy);
    }
    this.pressX = x;
    this.pressY = y;

    long time = System.currentTimeMillis();
    // Repaints only when more than 300 ms have passed since the last repaint, so frequent drag
    // events do not redraw every time.
    if (time - AppState.getLastRepaintTime() > 300L)
      repaintScreen();
  }
}
