/*
 * Quick lookup form with a label and a six-digit numeric input. Confirming turns the typed code
 * into a symbol and opens the view WidgetFactory builds for it at this form's width. Back either
 * repaints, when the input reports ready, or returns to the parent screen.
 */
package unnamed;

public final class QuickQueryScreen extends FramedWidget {
	private final DigitInputField input;
	
	public QuickQueryScreen() {
		super("快速查詢", 0xD4D0C8);
	
		add(new TextLabel("輸入股票代碼:", 0xFF000000, 0));
		addWithAlignment(ScreenBase.DEFAULT_MARGIN, ItemList2.ANCHOR_FOURTH);
		input = new NumericInput(6);
		add(input);
		addWithAlignment(ScreenBase.DEFAULT_MARGIN, ItemList2.ANCHOR_FOURTH);
	}

	public final String getTitle() {
		return "確定";
	}

	public final void onSelect() {
		String s = input.getText();
		// Empty input keeps the form open and does nothing.
		if (s.length() > 0) {
			ViewPanel panel = WidgetFactory.create(TwSymbolUtil.toTwSymbol(s), width);
			AppState.showPage(panel);
		}
	}

	public final void onBack() {
		if (input.isReady()) {
			repaintScreen();
		} else {
			AppState.showPage(FactoryHolder.get().getParentScreen());
		}
	}

	public final void refresh() {
		input.refresh();
	}
	
	public final void onItemSelected(int keyCode) {
		// The input is refreshed before it gets the key code.
		input.refresh();
		input.supportsAction(keyCode);
	}
}
