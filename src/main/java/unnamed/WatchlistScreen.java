/*
 * Lists the names of the store's items, read once at construction, so later store changes are not
 * shown. onSelect passes the selected index to the store, refreshes the parent page and shows it;
 * onBack shows that page with no change.
 */
package unnamed;

public final class WatchlistScreen extends CenteredLayoutItem {
	public final Page dataStore;
	public final ItemListManager watchlist;

	public WatchlistScreen() {
		this.dataStore = FactoryHolder.get().getParentScreen();
		this.watchlist = FactoryHolder.get().getStore();

		// Prefill
		loadWatchlist();
	}

	private void loadWatchlist() {
		int pos;

		for(pos = 0;pos < watchlist.size();pos ++) {
			addTextItem(watchlist.getItem(pos).getName());
		}
	}

	public final void onSelect() {
		watchlist.select(selected);
		dataStore.refresh();

		// 回到資料頁
		AppState.showPage(dataStore);
	}

	public final void onBack() {
		AppState.showPage(dataStore);
	}
}
