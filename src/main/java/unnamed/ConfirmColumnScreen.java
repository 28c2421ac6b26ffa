package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Move mode: draws the settings screen with the selected item outlined and forwards navigation to
 * it.
 */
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
		Component item = screen.getItem(screen.selectedIndex);
		GraphicsUtil.drawRect(g, 0xFF6633, item.getX(), item.getY(), item.getWidth(), item.getHeight());
	}

	public final void keyPressed(int x, int y) {
		ScrollPanel3 columns = ColumnSettingsScreen.getColumns(screen);
		if (columns.handleKey(x, y)) {
			// A tap only confirms when it lands on the item that is already selected, so the first
			// tap selects and the second confirms.
			for (int i = 0; i < ColumnSettingsScreen.getFont(screen).size(); i++) {
				Component item = ColumnSettingsScreen.getHeaderFont(screen).getItem(i);
				if (item.handleKey(x, y)
						&& ColumnSettingsScreen.getSelectedIndex(screen) == i) {
					onSelect();
					return;
				}
			}
		}		
	}

	public final void keyReleased(int x, int y) {
		screen.keyReleased(x, y);		
	}

	public final void pointerDragged(int oldY, int newY) {
		screen.pointerDragged(oldY, newY);		
	}

	public final String getTitle() {
		return "確定";
	}

	public final void onSelect() {
		// Moves the item from the index held when move mode began to the current selection.
		screen.moveItem(index, screen.selectedIndex);
		AppState.showPage(screen);
	}

	public final void next() {
		screen.next();
	}

	public final void previous() {
		screen.previous();		
	}

	public final void onDown() {
		screen.onDown();
	}

	public final void onLeft() {
		screen.onLeft();		
	}
}
