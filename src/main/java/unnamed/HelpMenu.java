/*
 * Shows five menu entries. The selected index opens a notice list, the column settings, the font
 * settings, a usage topic list or an about page. Back returns to the parent screen held by
 * FactoryHolder.get().
 */
package unnamed;

public class HelpMenu extends CenteredLayoutItem {
	public HelpMenu() {
		buildItems();
	}

	public void buildItems() {
		addTextItem("公告事項");
		addTextItem("自選欄位設定");
		addTextItem("字型大小設定");
		addTextItem("使用說明");
		addTextItem("關於..");
	}

	public final void onSelect() {
		dispatchItem(selected);
	}

	public void dispatchItem(int i) {
		NewsListScreen newsScreen;
		// Indexes follow the order of buildItems, and any other index throws a RuntimeException.
		switch (i) {
		case 0:
			newsScreen = new NewsListScreen("公告事項", "9", "wm", 0, 10);
			AppState.showPage(newsScreen);
			break;
		case 1:
			// The column settings screen edits the header layout of the current parent screen.
			HorizontalLayout currentLayout = FactoryHolder.get().getParentScreen()
					.getHeader();
			ColumnSettingsScreen columnScreen = new ColumnSettingsScreen(
					currentLayout, this.width);
			AppState.showPage(columnScreen);
			break;
		case 2:
			showFontSettings();
			break;
		case 3:
			showUsage();
			break;
		case 4:
			showAbout();
			break;
		default:
			throw new RuntimeException();
		}
	}

	public final void showAbout() {
		Page parentPage = FactoryHolder.get().getParentScreen();
		// The about title is the fixed prefix followed by the MIDlet-Name application property.
		String title = "關於"
				+ AppState.getAppProperty("MIDlet-Name");
		ResponseWaitScreen waitScreen = new ResponseWaitScreen(title, "h",
				getAboutPath(), this.width, parentPage);
		AppState.showPage(waitScreen);
	}

	private void showFontSettings() {
		AppState.showPage(new FontSizeForm(this.width));
	}

	public final void showUsage() {
		AppState.showPage(new HelpTopicList(this.width));
	}

	/**
	 * Returned path handed to the wait screen together with the parent page, so the about text
	 * loads from it.
	 */
	public static String getAboutPath() {
		return "clsloader:help/about.txt";
	}

	public final void onBack() {
		AppState.showPage(FactoryHolder.get().getParentScreen());
	}
}
