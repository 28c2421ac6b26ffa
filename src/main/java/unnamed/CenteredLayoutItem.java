package unnamed;

/**
 * A context menu that centers its content within the given bounds.
 */
public class CenteredLayoutItem extends ContextMenu {
	public CenteredLayoutItem(ViewPanel listener) {
		super(0, 0, listener);
	}
	
	public CenteredLayoutItem() {
		super(0, 0);
	}
	
	/**
	 * Centers the content horizontally; centers it vertically when it fits,
	 * otherwise gives it the whole height.
	 */
	public final void layoutContent(int x, int y, int width, int height) {
		int right = items.getContentWidth();
		// Odd leftover space rounds down, so the extra pixel ends up on the right.
		int left = (width - right) / 2;
		
		int top, bottom;
		// Content taller than the area is clipped to it and starts at the top.
		if (items.getContentHeight() > height) {
			bottom = height;
			top = 0;
		} else {
			bottom = items.getContentHeight();
			top = (height - items.getContentHeight()) / 2;
		}
		
		scroll.setBounds(x + left, y + top, right, bottom);
	}
}
