package unnamed;

/**
 * Rows of cells that scroll horizontally, while the first cell of each row
 * stays at the scroll position.
 */
public class ScrollableContainer extends ScrollableSelector {
	private static HeaderedList createGroup(
			int alignment, HorizontalLayout cells, int width, int height) {
		return new ClippedContainer(alignment, cells, width, height); 
	}
	
	public ScrollableContainer(int alignment, HorizontalLayout cells,
			int width, int height) {
		
		// The group ignores the given alignment and uses a fixed one.
		super(alignment, createGroup(0xff000000, cells, width, height));
	}

	public final void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		// Positions are synced after layout so the first cells are moved back to the scroll
		// position.
		syncItemPositions();
	}
	
	/**
	 * Scrolls back by the cells that fit in the visible width, or by the
	 * whole width.
	 */
	public final void onLeft() {
		if (!this.scroll.canScrollBack()) {
			return;
		}
		
		CellList cells = getHeader();
		Component lastSelectedItem = cells.getItem(0);
		
		// The scroll area's first cell covers its left part, so cells before leftBound are hidden.
		int leftBound = this.scroll.x + lastSelectedItem.getWidth();
		int rightBound = this.scroll.getWidth() - lastSelectedItem.getWidth();
		
		for (int i = 1; i < cells.size(); ++i) {
			Component trip = cells.getItem(i);
			if (trip.getX() >= leftBound) {
				/**
				 * We found the first visible cell, now find how many cells to
				 * scroll backward.
				 */
				for (int j = i-1; j >= 0; --j) {
					Component prevTrip = cells.getItem(j);
					// Finds the first earlier cell that would not fit alongside the current first
					// visible cell, and scrolls so the one after it aligns with the left edge.
					if (prevTrip.getX() < trip.getX() - rightBound) {
						this.scroll.scrollHorizontal(
								leftBound - cells.getItem(j+1).getX());
						repaintScreen();
						return;
					}
				}
				
				/**
				 * All earlier cells fit in the visible width.
				 */
				this.scroll.scrollHorizontal(rightBound);
				repaintScreen();
				return;
			}
		}
	}
	
	/**
	 * Scrolls forward to the first cell that is cut off, or by the whole
	 * width.
	 */
	public final void onRight() {
		if (!this.scroll.canScrollForward()) {
			return;
		}
		
		CellList cells = getHeader();
		Component lastSelectedItem = cells.getItem(0);

		int leftBound = this.scroll.x + lastSelectedItem.getWidth();
		int rightBound = this.scroll.getWidth() - lastSelectedItem.getWidth();
		
		for (int i = 1; i < cells.size(); ++i) {
			Component trip = cells.getItem(i);
			if (trip.getX() >= leftBound) {
				/**
				 * We found the first visible cell, now find how many cells to
				 * scroll forward.
				 */
				for (int j = i+1; j < cells.size(); ++j) {
					Component nextTrip = cells.getItem(j);
					// Scrolls so the first cell that overflows the right edge starts at the left
					// edge.
					if (nextTrip.getX() + nextTrip.getWidth() > leftBound + rightBound) {
						this.scroll.scrollRight(nextTrip.getX() - leftBound);
						repaintScreen();
						return;
					}
				}
				
				/**
				 * All later cells fit in the visible width.
				 */
				this.scroll.scrollRight(rightBound);
				repaintScreen();
				return;
			}
		}
	}
	
	/**
	 * If this box contains the given point within its scrolling region,
	 * returns true; otherwise, returns false.
	 */
	public final boolean containsPoint(int x, int y) {
		HorizontalLayout s = getHeader();
		// The pinned first cell covers the left part of the scrolling region.
		int leftBound = this.left + s.getItem(0).getWidth();
		int rightBound = this.left + this.scroll.getWidth();
		
		int topBound  = s.y + s.height;
		int bottomBound = s.y + this.scroll.getHeight(); 
		
		if (y >= topBound && y < bottomBound) {
			if (x >= leftBound && x < rightBound) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Pins each row's first cell at the scroll x, then does the same for the header row.
	 */
	private void syncItemPositions() {
		for (int i = 0, count = getItemCount(); i < count; ++i) {
			Component item = getRow(i).getItem(0);
			
			item.setBounds(this.scroll.x, item.getY(),
					item.getWidth(), item.getHeight());
			
			item.setColor(getRow(i).color);
		}
		
		Component item = getHeader().getItem(0);
		item.setBounds(scroll.x, item.getY(), item.getWidth(), item.getHeight());
		item.setColor(getHeader().color);
	}
}
