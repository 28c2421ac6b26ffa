/*
 * Keeps a list of named WatchLists and which one is selected, fed by messages it receives as a
 * registered listener. A type-3 message whose "!" entry is "7" supplies the list names in "M". Any
 * other type-3 message is passed to the selected list's update. dispose must be called to
 * unregister and to dispose every list.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class ItemListManager implements ViewHandler, MessageHandler {

	private final Vector items = new Vector();
	
	public int selectedIndex = -1;
	
	private WatchList activeItem;
	
	public ItemListManager() {
		// Registration here is undone only by dispose.
		FactoryHolder.get().addListener(this);
	}
	
	public final void dispose() {
		FactoryHolder.get().removeListener(this);
		
		for (int i = 0; i < items.size(); i++) {
			WatchList listing = (WatchList) items.elementAt(i);
			listing.dispose();
		}
		if (activeItem != null) {
			activeItem.dispose();
		}
	}
	
	private void clearSelection2() {
		// The previous selection's contents are cleared before the index is reset, so switching
		// lists starts the new one empty.
		if (selectedIndex != -1) {
			getSelected().clear();
		}
		selectedIndex = -1;
		if (activeItem != null) {
			activeItem.clear();
		}
		activeItem = null;
	}
	
	public final void select(final int i) {
		clearSelection2();
		// Message 15 carries the newly chosen list's name, which is posted before selectedIndex
		// changes.
		FactoryHolder.get().postMessage(15, getItem(i).getName());
		
		selectedIndex = i;
	}
	
	public final WatchList getSelected() {
		// A valid index takes precedence over activeItem.
		if (selectedIndex != -1) {
			return getItem(selectedIndex);
		} else if (activeItem != null) {
			return activeItem;
		} else {
			return null;
		}
	}

	public final WatchList getItem(final int i) {
		return (WatchList) items.elementAt(i);
	}

	public final int size() {
		return items.size();
	}

	public final boolean handle(final int i, final Object obj) {
		if (i == 3) {
			final Hashtable hashtable = (Hashtable) obj;
			final String s_xname = (String) hashtable.get("!");
			final String multiListText = (String) hashtable.get("M");
			
			// Names arrive as "A|B|A", which adds A and B once each. Other type-3 messages are
			// applied only when a list is selected, and are dropped otherwise.
			if (s_xname != null && s_xname.equals("7")) {
				parseItems(multiListText);
			} else {
				final WatchList selectedItem;
				selectedItem = getSelected();
				if (selectedItem != null) {
					selectedItem.update(hashtable);
				}
			}
		}
		// The result is false in every case.
		return false;
	}

	private void parseItems(final String text) {

		int i = 0;
		while (i < text.length()) {
			final String vs = StringUtil.substringUntil(text, "|", i);
			// i moves past the part and its '|' separator, so the next part starts right after it.
			i += vs.length() + 1;
			
			addItem(vs);
		}
	}

	private void addItem(final String key) {
		if (findItem(key) != null) {
			return;
		}
		items.addElement(new WatchList(key));
		// The first list ever added becomes selected, and later additions leave the selection
		// alone.
		if (selectedIndex == -1) {
			selectedIndex = 0;
		}
	}

	private WatchList findItem(final String key) {
		for (int i = 0; i < items.size(); i++) {
			WatchList selectedItem;
			selectedItem = (WatchList) items.elementAt(i);
			if (selectedItem.getName().equals(key)) {
				return selectedItem;
			}
		}
		return null;
	}
}
