/*
 * Lists the values returned for one query and opens a chart for the chosen one. Screens are cached
 * by title plus query, so a repeat request reuses the filled list. The screen fills itself from
 * the first type-3 message whose "!" entry matches recordKey, then stops listening.
 */
package unnamed;

import java.util.Hashtable;

public final class CachedSelectScreen extends ListScreen {

	private static final Hashtable instances = new Hashtable();
	
	/**
	 * Later calls with the same title and query return the cached screen and ignore their menuType
	 * and backPage arguments.
	 */
	public static CachedSelectScreen getInstance(final String title, final String query, final int menuType, final ViewPanel backPage) {
		String key = title + query;
		CachedSelectScreen screen = (CachedSelectScreen) instances.get(key);
		if (screen == null) {
			instances.put(key, screen = new CachedSelectScreen(title, query, menuType, backPage));
		}
		return screen;
	}
	
	private CachedSelectScreen(final String title, final String query, final int menuType, final ViewPanel backPage) {
		super(title, "v", query, menuType, backPage);
	}
	
	public final boolean handle(int i, Object obj) {
		if (i == 3) {
			Hashtable hashtable = (Hashtable) obj;
			String s_xname = (String) hashtable.get("!");
			if (s_xname != null) {
				if (s_xname.equals(recordKey)) {
					String s_m = (String) hashtable.get("M");
					// "M" is split on '|', and each part is added as both label and value. For
					// "2330|2317", j moves 0 → 5 → 10, which adds two rows.
					for (int j = 0; j < s_m.length();) {
						String s1 = StringUtil.substringUntilChar(s_m, '|', j);
						j += s1.length() + 1;
						addItem(s1, s1);
					}
					final ViewPanel screen;
					// An empty result shows a message page, kept in loadingPage, in place of the
					// list.
					if (size() == 0) {
						screen = loadingPage = new BackAction("無資料", "無選取資料", this, this);
					} else {
						loadingPage = null;
						screen = this;
					}
					AppState.showPage(screen);
					// Unregistering here means later type-3 messages are not handled again, so the
					// list is not filled twice.
					FactoryHolder.get().removeListener(this);
					return true;
				}
			}
		}
		return false;
	}

	public final void onSelect() {
		// The chart title joins subtitle and the chosen value with a space, and its request joins
		// them with '|'.
		AppState.showPage(ChartItem.create(subtitle + " " + rowValues.elementAt(selectedIndex), "x", subtitle + "|" + rowValues.elementAt(selectedIndex), menuType, backPage));
	}

}
