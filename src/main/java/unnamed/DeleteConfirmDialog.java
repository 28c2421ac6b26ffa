/*
 * Asks the user to confirm deleting a watch-list entry. Confirming removes the entry keyed by
 * fileName from the store; both choices then return to the parent screen from FactoryHolder.
 */
package unnamed;

public final class DeleteConfirmDialog extends ConfirmDialog {
	private final String fileName;
	private final WatchList store;

	public DeleteConfirmDialog(String fileName, String name, WatchList store,
			ViewPanel listener) {
		// The message wraps the given display name in fixed text; fileName serves only as the
		// removal key.
		super("\u522a\u9664\u81ea\u9078\u80a1", new StringBuffer().append("\u522a\u9664'")
				.append(name).append("'\uff1f").toString(), listener);
		this.fileName = fileName;
		this.store = store;
	}

	public final void onConfirm() {
		store.remove(fileName);
		AppState.showPage(FactoryHolder.get().getParentScreen());
	}

	public final void onCancel() {
		AppState.showPage(FactoryHolder.get().getParentScreen());
	}
}
