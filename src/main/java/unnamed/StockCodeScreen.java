/*
 * Prompt screen holding a six-character NumericInput for a stock code. onShow takes the field's
 * getTitle value, passes it through TwSymbolUtil.toTwSymbol to the WatchList when non-empty, and
 * then returns to FactoryHolder's parent screen either way.
 */
package unnamed;

public final class StockCodeScreen extends SelectableListPanel {
	public final DigitInputField codeField;
	private final WatchList listener;

	public StockCodeScreen(WatchList parent) {
		super("輸入代碼");
		listener = parent;

		// Title:
		add(new TextLabel("請輸入股票代碼:"));

		// Stock no component:
		codeField = new NumericInput(6);
		codeField.setSelectedColor(codeField.getColor());
		addWithAlignment(codeField, ItemList2.ANCHOR_FOURTH);
	}

	public final String getTitle() {
		return "確定";
	}

	public final void onShow() {
		String value = codeField.getTitle();

		// Request the entered stock number, if any
		if(value.length() > 0) {
			listener.requestAction(TwSymbolUtil.toTwSymbol(value));
		}

		// 回到資料頁
		AppState.showPage(FactoryHolder.get().getParentScreen());
	}

	public final void showSelf() {
		AppState.showPage(this);
	}
}
