/*
 * Arranges components in a grid in which every cell takes the largest content width and height
 * seen so far. Rows fill left to right and wrap when the next cell would pass the right edge. The
 * columns field holds the width passed to the constructor and is reported as the content width.
 * The cell size only grows, and only clear resets it to zero.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class ItemList extends Widget implements ItemList2 {
	public final Vector items = new Vector();
	public int columns;
	public int maxItemWidth = 0;
	public int maxItemHeight = 0;

	public ItemList(int width, int backColor) {
		super(backColor);
		this.columns = width;
	}

	/**
	 * Appends the item and grows the shared cell size.
	 */
	public final void add(Component item) {
		this.items.addElement(item);
		this.updateMaxSize(item);
	}

	public final void insertItem(Component item, Integer index) {
		this.add(item);
	}

	public final void insertAt(Component item, int index) {
		this.items.insertElementAt(item, index);
		this.updateMaxSize(item);
	}

	public final void removeAt(int index) {
		// Removing an item keeps the current cell size.
		this.items.removeElementAt(index);
	}

	public final void remove(Component item) {
		int i;
		if ((i = this.items.indexOf(item)) >= 0) {
			this.removeAt(i);
		}
	}

	public final int indexOf(Component item) {
		return this.items.indexOf(item);
	}

	private void updateMaxSize(Component item) {
		this.maxItemWidth = item.getContentWidth() > this.maxItemWidth ? item
				.getContentWidth() : this.maxItemWidth;
		this.maxItemHeight = item.getContentHeight() > this.maxItemHeight ? item
				.getContentHeight() : this.maxItemHeight;
	}

	public final void moveItem(int fromIndex, int toIndex) {
		// Moves with an index outside 0 to size - 1 are ignored.
		if (fromIndex >= 0 && toIndex >= 0 && fromIndex < this.size()
				&& toIndex < this.size()) {
			Object item = this.items.elementAt(fromIndex);
			this.items.removeElementAt(fromIndex);
			this.items.insertElementAt(item, toIndex);
		}
	}

	public final void clear() {
		this.items.removeAllElements();
		this.maxItemWidth = 0;
		this.maxItemHeight = 0;
	}

	public final void setBounds(int xPos, int yPos, int w, int h) {
		int rowStartX = xPos;
		int currentY = yPos;
		int rightLimit = xPos + w;

		// Each item gets its own bounds here, and drawComponent relies on them.
		for (int i = 0; i < this.items.size(); ++i) {
			Component item = (Component) this.items.elementAt(i);
			item.setBounds(rowStartX, currentY, this.maxItemWidth,
					this.maxItemHeight);
			// Wraps when the next cell would start past the right limit minus one cell. With width
			// 100 and cells 30 wide, items go at 0, 30 and 60, then 90 > 70 starts a new row,
			// giving three per row as getRowCount does.
			if ((rowStartX += this.maxItemWidth) > rightLimit
					- this.maxItemWidth) {
				currentY += this.maxItemHeight;
				rowStartX = xPos;
			}
		}

		super.setBounds(xPos, yPos, w, h);
	}

	public final void drawComponent(Graphics graphics) {
		int currentY = this.y;
		int rowStartX = this.x;
		int rightLimit = this.x + this.width;

		for (int i = 0; i < this.items.size(); ++i) {
			Component item = (Component) this.items.elementAt(i);
			// Walks the same row layout as setBounds only to skip rows lying wholly above the
			// screen top or at or below the list's bottom.
			if (currentY + maxItemHeight >= 0 && currentY < this.y + this.height)
				item.drawComponent(graphics);
			if ((rowStartX += this.maxItemWidth) > rightLimit
					- this.maxItemWidth) {
				currentY += this.maxItemHeight;
				rowStartX = this.x;
			}
		}
	}

	public final int getContentWidth() {
		return this.columns;
	}

	public final int getContentHeight() {
		if (this.size() == 0) return 0;
		int col = this.getRowCount();
		// Rows are rounded up: seven items at three per row give three rows, times the cell
		// height.
		int row = this.items.size() / col;
		if (this.items.size() % col > 0) row++;
		return row * this.maxItemHeight;
	}

	/**
	 * Returns how many cells fit across one row, not a row count. Zero-width items all share one
	 * row, and an item wider than the list still gets a row of its own, as setBounds lays them out.
	 */
	public final int getRowCount() {
		if (this.maxItemWidth == 0) return this.items.size();
		else return Math.max(1, this.columns / this.maxItemWidth);
	}

	public final int size() {
		return this.items.size();
	}

	public final Component getItem(int index) {
		return (Component) this.items.elementAt(index);
	}
}
