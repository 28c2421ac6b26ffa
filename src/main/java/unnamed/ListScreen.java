package unnamed;

import java.util.Vector;

/**
 * A list filled from one server reply: the constructor sends the request, and the loading page
 * shows until a subclass has read the reply and cleared loadingPage.
 */
public abstract class ListScreen extends SelectableList implements MessageHandler {
	/**
	 * The command; the reply echoes it in "!".
	 */
	public final String recordKey;
	/**
	 * The argument of the command.
	 */
	public final String subtitle;
	/**
	 * The wrap width passed on to the rows and the next lists.
	 */
	public final int menuType;
	/**
	 * Page shown on back; when null, back goes to the factory's parent screen instead.
	 */
	public final ViewPanel backPage;
	/**
	 * One value per row.
	 */
	public final Vector rowValues = new Vector();
	/**
	 * Shown by onDisplayed while it is non-null; a subclass clears it once the reply has been
	 * read.
	 */
	public ViewPanel loadingPage;

	public ListScreen(final String title, final String recordKey, final String argument, final int menuType, final ViewPanel backPage) {
		super(title);
		this.recordKey = recordKey;
		this.subtitle = argument;
		this.menuType = menuType;
		this.backPage = backPage;
		// Set before the request leaves, so the reply cannot be overtaken.
		loadingPage = new BackAction("讀取中", "資料讀取..", this, this);
		// Registered before the request is posted, so the handler is already in place when the
		// reply comes back.
		FactoryHolder.get().addListener(this);
		FactoryHolder.get().postMessage(5, new ServerRequest(recordKey, argument));
	}

	/**
	 * Rows and rowValues grow together, so a row's index is also the index of its value.
	 */
	public final void addItem(final String label, final String value) {
		add(new ValueBarItem(label, menuType, scroll));
		rowValues.addElement(value);
	}

	public void onDisplayed() {
		super.onDisplayed();
		if (loadingPage != null) {
			AppState.showPage(loadingPage);
		}
	}

	public String getTitle() {
		return "選取";
	}

	public String getMessage2() {
		return "返回";
	}

	public void onBack() {
		if (backPage != null) {
			AppState.showPage(backPage);
		} else {
			AppState.showPage(FactoryHolder.get().getParentScreen());
		}
	}
}
