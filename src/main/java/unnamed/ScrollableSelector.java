/*
 * Screen that draws selectedItem above a scroller holding a HeaderedList of rows. Selection
 * changes through previous and next, which also scroll once the previously selected row crosses
 * the middle of the view, and through touch: onPress selects the row under the finger and
 * onRelease confirms it with onSelect. onLeft and onRight page sideways using the x positions of
 * the header's items. All row lookups go through getList, so items must hold a HeaderedList.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 可捲動的選單: 上方顯示選取項目, 下方為捲動清單
 */
public class ScrollableSelector extends ScreenBase2 {
	/**
	 * Zero-size placeholder shared by all instances until selectedItem is replaced.
	 */
	private final static Component emptyItem = new Spacer(0, 0);
	public Component selectedItem = emptyItem;

	private static Element createLabel(final String title) {
		TextRow cell;

		cell = new TextRow(title);
		cell.isSelectable();

		return cell;
	}

	private static HeaderedList createList(
		final int color, final String[] items, final int height, final int centerX) {
		HorizontalLayout c = new HorizontalLayout(0x303030);

		for (int i = 0; i < items.length; i++) {
			c.add(createLabel(items[i]));
		}

		return new HeaderedList(color, c, height, centerX);

	}

	public ScrollableSelector(final int background, final String[] items, final int height, final int centerX) {
		this(background, createList(0xff000000, items, height, centerX));
	}

	public ScrollableSelector(final int background, final HeaderedList list) {
		super(background, list);
	}

	public final HorizontalLayout getHeader() {
		return getList().header;
	}

	/**
	 * 新增 label
	 *
	 */
	public void addContainer(final HorizontalLayout labelContainer) {
		items.add(labelContainer);
	}

	public void insertContainer(HorizontalLayout container,int index) {
		items.insertAt(container,index);
	}

	public final HorizontalLayout getRow(int index) {
		return getList().getRow(index);
	}

	public void removeContainerAt(int index) {
		items.removeAt(index);
	}

	public final void removeContainer(HorizontalLayout labels) {
		items.remove(labels);
	}

	public final void setItemPosition(int originalIndex,int index) {
		getList().move(originalIndex,index);
	}

	/**
	 * Selection returns to index 0 before the rows are removed.
	 */
	public void clear() {
		setSelectedIndex(0);
		items.clear();

		// 重設元件
		scroll.reset();
	}

	public final int getItemCount() {
		return items.size();
	}

	public final void setSelectedIndex(final int index) {
		getList().select(index);
	}

	public final int getSelectedIndex() {
		return getList().selectedIndex;
	}

	public final boolean isLoaded() {
		return items.isSelectable();
	}

	public final void paint(final Graphics surface) {
		selectedItem.drawComponent(surface);

		scroll.drawComponent(surface);
	}

	/**
	 * Casts items, so any other list type throws ClassCastException here.
	 */
	public final HeaderedList getList() {
		return (HeaderedList)items;
	}

	/**
	 * Stores the bounds itself, then splits them between selectedItem and the scroller.
	 */
	public void setBounds(final int x, final int y, final int width, final int height) {
		this.left = x;
		this.top = y;
		this.width = width;
		this.height = height;

		// Selected item on top, scroller below it
		int selectedItemHeight = selectedItem.getContentHeight();
		// Example: y 0 and height 300 with a 40-pixel selected item put the item at 0–40 and the
		// scroller at 40 with height 260.
		selectedItem.setBounds(x, y, width, selectedItemHeight);
		scroll.setBounds(x, y + selectedItemHeight, width, height - selectedItemHeight);

		// Align the list's header row with the scroller's top
		Widget c = getList().header;
		// Moves the header row to the scroller's top so containsPoint and scrolling measure from
		// it.
		c.setBounds(c.x, scroll.y, c.width, c.height);
	}

	/**
	 * x is not checked. Example: a header at y 40 with height 20 and content ending at 300 accept
	 * y from 61 to 299.
	 */
	public boolean containsPoint(int x, int y) {
		boolean matched;
		Widget c;

		matched = true;

		// y must lie below the header row and above the content's bottom
		c = getList().header;
		// Points on or above the header row's bottom, or at or below the content's bottom, do not
		// count.
		if(y <= c.y + c.height) {
			matched = false;
		} else if(y >= items.getY() + items.getHeight()) {
			matched = false;
		}

		return matched;
	}

	/**
	 * The first argument is an x coordinate passed only to containsPoint; a repaint happens only
	 * when the row under absoluteY differs from the current selection.
	 */
	public final void onPress(final int slotIndex, final int absoluteY) {
		int pos;
		Component sep;

		if(containsPoint(slotIndex, absoluteY)) {
			// 判斷按中那個選項
			for(pos = 0;pos < items.size();pos ++) {
				sep = getRow(pos);
				if(absoluteY >= sep.getY()
					&& absoluteY < sep.getY() + sep.getHeight()) {
					if(getSelectedIndex() != pos) {
						setSelectedIndex(pos);

						// Need update
						repaintScreen();
					}

					return;
				}
			}
		}
	}

	/**
	 * The release must be less than 6 pixels from the press on each axis; since onPress already
	 * selected the row under the finger, a tap that does not drift selects and confirms in one go.
	 */
	public final void onRelease(final int lastX, final int lastY) {
		int pos;
		Component cell;

		// Only a short move over the selected item counts as a selection
		if(Math.abs(lastX - downX) < 6
			&& Math.abs(lastY - downY) < 6
			&& containsPoint(lastX, lastY)) {

			for(pos = 0;pos < items.size();pos ++) {
				cell = getRow(pos);
				if(lastY >= cell.getY()
					&& lastY < cell.getY() + cell.getHeight()
					&& getSelectedIndex() == pos) {
					// 確認選取
					onSelect();
					return;
				}
			}
		}
	}


	/**
	 * Prefers the press y while downY is not -1, then the middle of the selected row (a row at y
	 * 100 with height 30 gives 115), then half the screen height when nothing is selected.
	 */
	public final int getSelectedCenterY() {
		if(downY != -1) {
			return downY;
		}

		int selected = this.getSelectedIndex();
		if(selected >= 0) {
			Component cell = getRow(selected);
			return cell.getY() + (cell.getHeight() >> 1);
		} else {
			return height >> 1;
		}
	}

	/**
	 * Same fallback order as getSelectedCenterY, for x.
	 */
	public final int getCenterX() {
		if(downX != -1) {
			return downX;
		}

		return width >> 1;
	}

	/**
	 * Example: scroll.y 40, header height 20 and view height 200 give a threshold of 160; the row
	 * selected before the move, not the new one, is tested and scrolled by.
	 */
	public void previous() {
		int itemIndex, cp;

		if((itemIndex = getSelectedIndex()) > 0) {
			setSelectedIndex(itemIndex - 1);

			// Scroll when the item is above the middle of the view
			cp = scroll.y + getList().header.height + (scroll.getViewHeight() >> 1);
			if(getRow(itemIndex).y < cp) {
				scroll.scrollUp(getRow(itemIndex).height);
			}

			// Need update
			repaintScreen();
		}
	}

	/**
	 * Mirror of previous: scrolls down by the old row's height once that row's bottom passes the
	 * same middle threshold; nothing happens at the last row.
	 */
	public void next() {
		int itemIndex;
		int threshold;

		if((itemIndex = getSelectedIndex()) >= 0 && itemIndex < getItemCount() - 1) {
			setSelectedIndex(itemIndex + 1);

			threshold = scroll.y + getList().header.height + (scroll.getViewHeight() >> 1);
			// If the item is under the center, we do scrolling
			if((getRow(itemIndex).y + getRow(itemIndex).height) > threshold) {
				scroll.scrollDown(getRow(itemIndex).height);
			}

			repaintScreen();
		}
	}

	/**
	 * Example: left 100, view width 80 and header items at x 0, 40, 70, 100 make item 3 the first;
	 * searching back for x ≤ 20 stops at item 0, so the scroll amount is 100 - 40 = 60. With no
	 * such earlier item it scrolls by the full view width; item 0 is never taken as the first, and
	 * nothing happens if no later item starts at or after left.
	 */
	public void onLeft() {
		int pos, prev;
		int left;
		int ppw;
		HorizontalLayout c;
		Component first;

		if(scroll.canScrollBack()) {
			c = getHeader();
			left = scroll.x;
			ppw = scroll.getViewWidth();

			// 找出第一個從可視區左緣開始的項目
			for(pos = 1;pos < c.size();pos ++) {
				if((first = c.getItem(pos)).getX() >= left) {
					// 往回找距離超過一個可視寬度的項目
					for(prev = pos - 1;prev >= 0;prev --) {
						if(c.getItem(prev).getX() <= first.getX() - ppw) {
							scroll.scrollHorizontal(left - c.getItem(prev + 1).getX());
							repaintScreen();
							return;
						}
					}

					scroll.scrollHorizontal(ppw);
					repaintScreen();
					return;
				}
			}
		}
	}



	/**
	 * Example: left 0, view width 100 and items at x 0, 40, 80, each 40 wide: item 2 ends at 120,
	 * past 100, so it scrolls right by 80. If every later item fits, it scrolls by the full view
	 * width.
	 */
	public void onRight() {
		int pos, next, left, ppw;
		HorizontalLayout c;
		Component item;

		if(scroll.canScrollForward()) {
			c = getHeader();
			left = scroll.x;
			ppw = scroll.getViewWidth();

			// 找出第一個從可視區左緣開始的項目
			for(pos = 0;pos < c.size() - 1;pos ++) {
				if(c.getItem(pos).getX() >= left) {
					// 往後找第一個超出可視區右緣的項目
					for(next = pos + 1;next < c.size();next ++) {
						if((item = c.getItem(next)).getX() + item.getWidth() > left + ppw) {
							scroll.scrollRight(item.getX() - left);
							repaintScreen();
							return;
						}
					}

					scroll.scrollRight(ppw);
					repaintScreen();
					return;
				}
			}
		}
	}
}
