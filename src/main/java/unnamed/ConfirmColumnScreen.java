/*
 * Moves a column on a ColumnSettingsScreen. It remembers the index being moved and forwards
 * layout, painting, navigation and press and drag events to that screen. An outline marks the
 * screen's currently selected item as the target. Confirming moves the item from the remembered
 * index to the current selection and returns to the screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ConfirmColumnScreen extends ScreenBase {

	private final ColumnSettingsScreen screen;
	private final int index;
	
	public ConfirmColumnScreen(ColumnSettingsScreen screen, int index) {
		this.screen = screen;		
		this.index = index;
	}

	public final void setBounds(int x, int y, int width, int height) {
 		screen.setBounds(x, y, width, height);
	}

	public final void paint(Graphics g) {
		screen.paint(g);
		// The outline follows the live selection, so moving the cursor with next, previous, onLeft
		// or onRight moves the target shown.
		Component item = screen.getItem(screen.selectedIndex);
		GraphicsUtil.drawRect(g, 0xFF6633, item.getX(), item.getY(), item.getWidth(), item.getHeight());
	}

	/**
	 * A release confirms only when it lands inside the scroll view on the item that is already
	 * selected. Other releases are neither forwarded nor acted on.
	 */
	public final void onPointerReleased(int x, int y) {
		ScrollView columns = ColumnSettingsScreen.getColumns(screen);
		if (columns.containsPoint(x, y)) {
			for (int i = 0; i < ColumnSettingsScreen.getFont(screen).size(); i++) {
				Component item = ColumnSettingsScreen.getHeaderFont(screen).getItem(i);
				if (item.containsPoint(x, y)
						&& ColumnSettingsScreen.getSelectedIndex(screen) == i) {
					onSelect();
					return;
				}
			}
		}		
	}

	public final void onPointerDragged(int x, int y) {
		screen.onPointerDragged(x, y);		
	}

	public final void onPointerPressed(int x, int y) {
		screen.onPointerPressed(x, y);		
	}

	public final String getTitle() {
		return "確定";
	}

	public final void onSelect() {
		// The remembered source index and the current selection go to moveItem as-is, for example
		// 1 and 3 after the cursor moved two rows down.
		screen.moveItem(index, screen.selectedIndex);
		AppState.showPage(screen);
	}

	public final void next() {
		screen.next();
	}

	public final void previous() {
		screen.previous();		
	}

	public final void onLeft() {
		screen.onLeft();
	}

	public final void onRight() {
		screen.onRight();		
	}
}
