/*
 * A scrolling panel with a title label at the top that keeps one ListEntry as the focused
 * selection. The first ListEntry added becomes selected. Navigation keys move the selection to the
 * previous or next ListEntry in the item list, and the base screen scrolls only when no entry is
 * left in that direction. Keys, select, back and taps are offered first to the selected entry,
 * which consumes them by returning true; otherwise the base screen handles them. Most methods need
 * selected to be non-null, which holds once any ListEntry has been added.
 */
package unnamed;

public abstract class SelectableListPanel extends ScreenBase2 implements
		ViewPanel {
	public final Component header;
	public ListEntry selected;

	public SelectableListPanel(String title) {
		this(title, 0);
	}

	public SelectableListPanel(String title, int anchor) {
		super(anchor, new ItemPanel(0xff000000));

		// The header label goes in first, then DEFAULT_MARGIN anchored at ANCHOR_FOURTH.
		header = new TextLabel(title, 0x00303030, 0x00ffff00);
		add(header);

		addWithAlignment(DEFAULT_MARGIN, ItemList2.ANCHOR_FOURTH);
	}

	public final void add(Component item) {
		super.add(item);
		selectIfSelectable(item);
	}

	public final void addWithAlignment(Component item, Integer anchor) {
		super.addWithAlignment(item, anchor);
		selectIfSelectable(item);
	}

	/**
	 * If no item has been selected yet, will select the given item if selectable.
	 */
	private void selectIfSelectable(Component item) {
		// Only the first ListEntry added is selected and focused; later entries are added
		// unfocused.
		if (selected == null && item instanceof ListEntry) {
			item.setFocused(true);
			selected = (ListEntry) item;
		}
	}

	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		// The header keeps its position and height but is stretched to the panel's full width.
		header.setBounds(header.getX(), header.getY(), width, header.getHeight());
	}

	public String getTitle() {
		ListEntry outer = selected;
		return outer.getSubtitle();
	}

	public final String getMessage2() {
		ListEntry outer = selected;
		return outer.getCaption();
	}

	public final void previous() {
		// Searches backward from the item before the selection, skipping items that are not
		// entries: with the selection at index 3, index 2 not an entry and index 1 an entry, index
		// 1 is selected.
		int index = items.indexOf(this.selected) - 1;
		for (int i = index; i >= 0; --i) {
			Component item = items.getItem(i);
			if (item instanceof ListEntry) {
				setSelected((ListEntry) item);
				ensureVisibleTop(this.selected);
				repaintScreen();
				return;
			}
		}

		// No earlier entry exists, so the base class scrolls only if the items start above the
		// viewport.
		if (items.getY() < scroll.y) {
			super.previous();
		}
	}

	public final void setSelected(ListEntry entry) {
		// The old entry loses focus before the new one gains it; a current selection is required.
		ListEntry outer = this.selected;
		outer.setFocused(false);

		this.selected = entry;

		outer = this.selected;
		outer.setFocused(true);
	}

	public final void next() {
		int index = items.indexOf(this.selected) + 1;
		for (int i = index; i < items.size(); ++i) {
			Component item = items.getItem(i);
			if (item instanceof ListEntry) {
				setSelected((ListEntry) item);
				ensureVisibleBottom(this.selected);
				repaintScreen();
				return;
			}
		}

		// No later entry exists, so scrolling happens only when the items extend below the visible
		// area.
		int bottom = items.getY() + items.getHeight();
		if (bottom > scroll.y + scroll.getHeight()) {
			super.next();
		}
	}

	public final void onLeft() {
		ListEntry outer = selected;
		// A loading entry consumes the left key: the screen repaints and the selection stays.
		if (outer.isLoading()) {
			repaintScreen();
			return;
		}

		int index = items.indexOf(this.selected) - 1;
		for (int i = index; i >= 0; --i) {
			Component item = items.getItem(i);
			if (item instanceof ListEntry) {
				setSelected((ListEntry) item);
				ensureVisibleLeft(this.selected);
				repaintScreen();
				return;
			}
		}

		if (items.getX() < scroll.x) {
			super.onLeft();
		}
	}

	public final void onRight() {
		ListEntry outer = this.selected;
		// An expanded entry consumes the right key in the same way.
		if (outer.isExpanded()) {
			repaintScreen();
			return;
		}
		
		int index = items.indexOf(this.selected) + 1;
		for (int i = index; i < items.size(); ++i) {
			Component item = items.getItem(i);
			if (item instanceof ListEntry) {
				setSelected((ListEntry) item);
				ensureVisibleRight(this.selected);
				repaintScreen();
				return;
			}
		}

		int right = items.getX() + items.getWidth();
		if (right > scroll.x + scroll.getWidth()) {
			super.onRight();
		}
	}

	public final void onKeyPressed(int keyCode, int gameAction) {
		ListEntry outer = selected;
		// The entry may claim the key by its key code; otherwise the key goes to the base key
		// handling.
		if (outer.supportsAction(keyCode)) {
			repaintScreen();
			return;
		}

		super.onKeyPressed(keyCode, gameAction);
	}

	/**
	 * Selects the item that was clicked.
	 */
	public final void onRelease(int x, int y) {
		// A release counts as a tap only within 6 pixels of the press on both axes: a press at
		// (10,10) and release at (15,4) gives dy=6, so it is ignored.
		if (!isNearCursor(x, y)) {
			return;
		}
		
		Component item;
		// Stops at the first item containing the point; an item that is not an entry takes the tap
		// with no change.
		for (int i = 0; i < size(); ++i) {
			item = items.getItem(i);
			if (containsPoint(x, y, item)) {
				if (item instanceof ListEntry) {
					// A new entry is selected, scrolled into view and activated, with a repaint;
					// the current entry repaints only if activation returns true.
					if (!selected.equals(item)) {
						setSelected((ListEntry) item);

						scrollToItem(item);

						ListEntry outer = this.selected;
						outer.isActive();
						repaintScreen();
					} else {
						ListEntry outer = this.selected;
						if (outer.isActive()) {
							repaintScreen();
						}
					}
				}
				return;
			}
		}
	}

	public void showSelf() {
		AppState.showPage(this);
	}

	public void onSelect() {
		ListEntry outer = selected;
		// An entry returning true handles the select itself; otherwise the base screen does, and
		// back is handled the same way with isReady.
		if (outer.isEmpty()) {
			repaintScreen();
		} else {
			super.onSelect();
		}
	}

	public void onBack() {
		ListEntry outer = selected;
		if (outer.isReady()) {
			repaintScreen();
		} else {
			super.onBack();
		}
	}

	private static boolean containsPoint(int x, int y, Component item) {
		// Edges are inclusive, so a point on a border shared by two items matches the earlier one.
		if (y >= item.getY()
				&& y <= item.getY() + item.getHeight()
				&& x >= item.getX()
				&& x <= item.getX() + item.getWidth()) {
			return true;
		}
		return false;
	}

	private boolean isNearCursor(int x, int y) {
		if (Math.abs(x - downX) < 6 && Math.abs(y - downY) < 6) {
			return true;
		}
		return false;
	}

	/**
	 * Scrolls to the selected item so that it is visible.
	 */
	private void scrollToItem(Component item) {
		// Scrolls just enough to show the item's top or bottom: an item at y=300 with height 40 in
		// a viewport at y=100 with height 200 scrolls down by 40.
		if (item.getY() < scroll.y) {
			scroll.scrollUp(scroll.y - item.getY());
			return;
		}
		
		if (item.getY() + item.getHeight() > scroll.y + scroll.height) {
			scroll.scrollDown(item.getY() + item.getHeight()-scroll.y-scroll.height);
		}
	}
}
