/*
 * Shows six market entries. Listed, OTC and futures category lists are built on first use and
 * reused afterwards. Options lists and the name search form are rebuilt on every selection. Back
 * returns to the parent screen.
 */
package unnamed;

public final class MarketMenu extends CenteredLayoutItem {
	private ItemListManager owner;
	private ViewPanel tseList;
	private ViewPanel otcList;
	private ViewPanel futuresList;

	public MarketMenu(ItemListManager owner) {
		this.owner = owner;
		addTextItem("輸入代碼");
		addTextItem("上市類股");
		addTextItem("上櫃類股");
		addTextItem("期貨");
		addTextItem("選擇權");
		addTextItem("名稱查詢");
	}

	public final void onSelect() {
		switch (selected) {
		case 0:
			// The code entry screen works on the watch list currently selected in the owner.
			StockCodeScreen stockCodeScreen = new StockCodeScreen(this.owner
					.getSelected());
			stockCodeScreen.showSelf();
			break;
		case 1:
			if (this.tseList == null) {
				this.tseList = new ItemListField("上市類股", "i",
						"TSE", 50, this.width);
			}
			AppState.showPage(this.tseList);
			break;
		case 2:
			if (this.otcList == null) {
				this.otcList = new ItemListField("上櫃類股", "i",
						"OTC", 50, this.width);
			}
			AppState.showPage(this.otcList);
			break;
		case 3:
			if (this.futuresList == null) {
				this.futuresList = new ItemListField("期貨", "i",
						"TAIFEX", 50, this.width);
			}
			AppState.showPage(this.futuresList);
			break;
		case 4:
			ViewPanel optionsScreen = ContactList.create("選擇權", "i", "TAIOPT", this.width);
			AppState.showPage(optionsScreen);
			break;
		case 5:
			AppState.showPage(new SearchCodeForm(this.width));
			break;
		default:
			// Indexes follow the order of the constructor's addTextItem calls, and any other index
			// throws.
			throw new RuntimeException();
		}
	}

	public final void onBack() {
		AppState.showPage(FactoryHolder.get().getParentScreen());
	}
}
