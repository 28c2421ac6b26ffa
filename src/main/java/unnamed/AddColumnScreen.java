/*
 * Builds a pick list of the field labels that are not yet columns on the given settings screen,
 * and selecting one inserts a TitledItem for that key after the screen's selected item, then
 * returns to it. Back returns without changes.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public final class AddColumnScreen extends CenteredLayoutItem {

	private final Vector keys;
	private final ColumnSettingsScreen screen;
	
	public AddColumnScreen(ColumnSettingsScreen screen) {
		super(screen);
		this.screen = screen;
		
		keys = new Vector();
		FieldLabels labels = FieldLabels.getInstance();
		Enumeration enu = labels.keys();
		while (enu.hasMoreElements()) {
			final String key = (String) enu.nextElement();
			
			int i = 0;
			// The scan stops at the first screen item whose title equals the key, so a key is
			// listed only when no existing column has that title.
			while (i < screen.size()) {
				if (key.equals(((TitledItem) screen.getItem(i)).getTitle())) break;
				i++;
			}
			if (i >= screen.size()) {
				final String text = labels.getLabel(key);				
				// keys gets one entry per label added, in the same order, so the selected row
				// index maps straight back to its key in onSelect.
				keys.addElement(key);
				add(new TextLabel(text, 0xFF000000, 0));
			}
		}
	}

	public final void onSelect() {
		String key = (String) keys.elementAt(selected);
		screen.insertAfterSelected(new TitledItem(key, FieldLabels.getInstance().getLabel(key)));
		AppState.showPage(screen);
	}

	public final void onBack() {
		AppState.showPage(screen);
	}	
}
