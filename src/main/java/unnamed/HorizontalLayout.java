/*
 * Lays out components side by side in a row: each cell gets its own content width and the full row
 * height, placed left to right from x.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A horizontal row of cells.
 */
public final class HorizontalLayout extends CellList {

	public HorizontalLayout(int alignment) {
		super(alignment);
	}
	
	public final void accumulate(Component item) {
		// Row width is the sum of cell content widths and height is the tallest cell; subtract
		// lowers the width only, never the height.
		maxWidth += item.getContentWidth();
		totalHeight = (item.getContentHeight() > totalHeight) ? item.getContentHeight() : totalHeight;
	}
	
	public final void subtract(Component item) {
		maxWidth -= item.getContentWidth();
	}
	
	public final void setBounds(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		
		// Cells of widths 30 and 50 at x=10 get x=10 and x=40.
		int cx = x;
		for (int i = 0; i < cells.size(); ++i) {
			Component item = (Component) cells.elementAt(i);
			int itemWidth = item.getContentWidth();
			item.setBounds(cx, y, itemWidth, height);
			cx += itemWidth;
		}
	}

	public final void drawComponent(Graphics g) {
		GraphicsUtil.fillRect(g, this.color, this.x, this.y, this.width, this.height);
		
		// startX..endX is the row's overlap with the clip; a cell whose right edge touches startX
		// is still drawn.
		int startX = Math.max(this.x, g.getClipX());
		int endX = Math.min(this.x + this.width, g.getClipX() + g.getClipWidth());
		
		/**
		 * Draws only the cells that overlap the clip horizontally.
		 */
		for (int i = 0; i < cells.size(); ++i) {
			Component item = (Component) cells.elementAt(i);
			if (item.getX() + item.getWidth() >= startX && item.getX() < endX) {
				item.drawComponent(g);
			}
		}
	}
}
