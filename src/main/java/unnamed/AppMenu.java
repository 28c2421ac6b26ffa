/*
 * A context menu of six text entries; the selected position goes through performAction, which
 * opens a page via AppState.showPage. Entries are built lazily on first display, and back returns
 * to the factory's parent screen. The detail and custom-settings panels are created once and
 * reused. Subclasses can replace buildItems and performAction together, so entry order and switch
 * cases must stay aligned.
 */
package unnamed;

public class AppMenu extends ContextMenu {
	
	public SettingsStore  settings;
	private ViewPanel    productForm;
	private ViewPanel     detailForm;

	public AppMenu(int x, int y, SettingsStore settings, ViewPanel parent) {
		super(x, y, parent);
		this.settings = settings;
	}
	
	public void buildItems() {
		addTextItem("詳細資訊");
		addTextItem("自選設定");
		addTextItem("產經資訊");
		addTextItem("設定說明");
		addTextItem("離開程式");
		addTextItem("投組選擇");
	}	
	
	/**
	 * Building only when empty keeps repeat displays from appending a duplicate set of entries.
	 */
	public final void onDisplayed() {
		if (size() == 0) {
			buildItems();
		}
	}
	
	public final void onBack() {
		AppState.showPage(FactoryHolder.get().getParentScreen());
	}

	public final void onSelect() {
		performAction(selected, settings);
	}

	/**
	 * The index matches the order of addTextItem calls in buildItems; any other index throws.
	 */
	public void performAction(int index, SettingsStore settings) {
		switch (index) {
		case 0:
			openDetails();
			break;
		case 1:
			openCustomSettings();
			break;
		case 2:
			openNews();
			break;
		case 3:
			openHelp();
			break;
		case 4:
			openExit();
			break;
		case 5:
			openPortfolio();
			break;
		default:
			throw new RuntimeException();
		}

	}
	
	/**
	 * The panel is created once and cached in the field, so later openings reuse it; isLoaded is
	 * called each time before it is shown.
	 */
	public final void openDetails() {
		if (detailForm == null)
			detailForm = new ExtendedStockMenu();
		detailForm.isLoaded();
		AppState.showPage(detailForm);		
	}

	public final void openCustomSettings() {
		if (productForm == null)
			productForm = new StockListMenu();
		productForm.isLoaded();
		AppState.showPage(productForm);
	}
	


	public static void openNews() {
		AppState.showPage(IndexMenu.getInstance());
	}
	
	public void openHelp() {		
		HelpMenu helpForm = new HelpMenu();
		AppState.showPage(helpForm);
	}
	
	public static void openExit() {
		ExitConfirmDialog confirmDialog = new ExitConfirmDialog();
		AppState.showPage(confirmDialog);
	}

	public static void openPortfolio() {
		AppState.showPage(new WatchlistScreen());
	}	
	
}
