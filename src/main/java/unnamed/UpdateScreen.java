/*
 * Quote list requested with offset -1; onShow shows a fresh copy, which sends a new request.
 */
package unnamed;

public final class UpdateScreen extends QuoteListScreen {
	public UpdateScreen(SettingsStore params) {
		super(params, -1);
	}

	public final String getTitle() {
		return "更新";
	}

	public final void onShow() {
		AppState.showPage(new UpdateScreen(params));
	}
}
