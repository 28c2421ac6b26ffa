/*
 * Quote list paged in steps of 20. Selecting opens a menu to go to the previous or next page or
 * back to the watch list. Each page change builds a new PagedScreen from the same params with the
 * offset moved by 20.
 */
package unnamed;

public final class PagedScreen extends QuoteListScreen {

	public PagedScreen(SettingsStore params, int hBorder) {
		super(params, hBorder);
	}

	public final void onSelect() {
		CenteredLayoutItem menu = new CenteredLayoutItem() {

			private final PagedScreen screen = PagedScreen.this;
			
			public final void onSelect() {
				switch (selected) {
					case 0:			//上一頁
						// From offset 40, previous opens 20 and next opens 60. Below 20 there is
						// no previous page, so selecting it does nothing.
						if (screen.totalCount >= 20) openPage(screen.totalCount - 20);
						break;
					case 1:			//下一頁
						openPage(screen.totalCount + 20);
						break;
					case 2:			//回自選
						screen.onBack();
						break;
					default: throw new RuntimeException();
				}
			}
			
			public final void onBack() {
				AppState.showPage(screen);
			}

			private void openPage(int hBorder) {
				AppState.showPage(new PagedScreen(screen.params, hBorder));
			}
			
			{
				if (screen.totalCount >= 20) addTextItem("上一頁");
				else addHighlightedTextItem("上一頁");
				
				addTextItem("下一頁");
				addTextItem("回自選");
			}			
		};
		menu.isLoaded();
		
		AppState.showPage(menu);
	}

}
