package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A selectable list which implements drawComponent() method by first calling
 * super.drawComponent(), and then drawing the first item of each row that
 * lies within the clipping region.
 */
public final class ClippedContainer extends HeaderedList {
	public ClippedContainer(int alignment, HorizontalLayout cells, int x, int y) {
		super(alignment, cells, x, y);
	}
	
	public final void drawComponent(Graphics g) {
		super.drawComponent(g);
		
		paintVisible(g);
	}

	/**
	 * Draws the visible items on screen, if any.
	 */
	private void paintVisible(Graphics g) {
		// Limits drawing to the overlap of this list and the clip.
		int top = (this.y > g.getClipY()) ? this.y : g.getClipY();
		
		int bottom;
		if (this.y + this.height < g.getClipY() + g.getClipHeight()) {
			bottom = this.y + this.height;
		} else {
			bottom = g.getClipY() + g.getClipHeight();
		}
		
		for (int i = 0; i < size(); ++i) {
			// The first cell of each row is painted again after the rest so it stays on top.
			Component component = getRow(i).getItem(0);
			/**
			 * Paint this component if any its visible portion remains.
			 */
			if (component.getY() + component.getHeight() >= top
					&& component.getY() < bottom) {
				
				component.drawComponent(g);
			}
		}
		
		// The header is drawn last, over the rows.
		header.getItem(0).drawComponent(g);
	}
}
