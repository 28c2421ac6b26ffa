/*
 * Holds one shared news category menu created on first request, so later width arguments are
 * ignored. A selection opens a news list titled with the row's text, keyed by the row value at the
 * same index.
 */
package unnamed;

public final class NewsMenu extends ContactList {
	private static NewsMenu instance2;

	public static NewsMenu getInstance(int i) {
		if(instance2 == null) {
			instance2 = new NewsMenu(i);
		}
		return instance2;
	}
	
	private NewsMenu(int i) {
		super("產業新聞",
			"d", "-", i);
	}

	public final void onSelect() {
		TextLabel item = (TextLabel) getItem(selectedIndex);
		NewsListScreen page = new NewsListScreen(item.text,
			"a", (String) super.rowValues.elementAt(selectedIndex),
			0, 10);
		AppState.showPage(page);
	}
}
