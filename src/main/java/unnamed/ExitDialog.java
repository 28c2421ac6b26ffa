/*
 * Confirmation dialog shown before exit. Confirming asks the platform to open the stored link and
 * then exits, even if no handler for the link is found. Cancelling removes the dialog from the
 * canvas and also exits, so both choices end the app.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;

public final class ExitDialog extends ConfirmDialog {

	private final MarketCanvas canvas;
	private final String targetUrl;

	public ExitDialog(final MarketCanvas canvas, final String title, final String confirmText, final String url, final String message) {
		super(title, message, confirmText, "離開程式");
		this.canvas = canvas;
		targetUrl = url;
	}

	public final void onConfirm() {
		try {
			FactoryHolder.get().handleLink(targetUrl);
		} catch (ConnectionNotFoundException ex) {
			//ignore
		}
		AppState.exitApp();
	}

	public final void onCancel() {
		canvas.removePage(this);
		AppState.exitApp();
	}
}
