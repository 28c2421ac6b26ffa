package unnamed;

/**
 * The main quote page: one row per stock of the selected watch list, one cell per header column.
 * It follows the bus: new records, deleted, moved rows and changed columns.
 */
public final class MainMenu extends ScrollableContainer implements Page, MessageHandler {
	private SpeedDialMenu menu;

	public MainMenu(final int background, final HorizontalLayout headers) {
		super(background, headers, 0, 0x202020);
		FactoryHolder.get().addListener(this);
	}

	/**
	 * The record of the selected row, or null while there is no row.
	 */
	public SettingsStore getAttributes() {
		final WatchList list = FactoryHolder.get().getStore().getSelected();
		final int index = getSelectedIndex();
		if (list == null || index < 0) {
			return null;
		}
		// Row indexes follow the watch list's key order, so the row index picks the key.
		return list.getItem(list.getKeyAt(index));
	}

	/**
	 * Clearing first makes addRows start at index 0 and rebuild every row.
	 */
	public void refresh() {
		clear();
		addRows();
		isLoaded();
		repaintScreen();
	}

	/**
	 * New keys are appended to the watch list, so rows are built from the first index without one.
	 */
	private void addRows() {
		final WatchList list = FactoryHolder.get().getStore().getSelected();
		if (list == null) {
			return;
		}
		final HorizontalLayout headers = getHeader();
		for (int i = getItemCount(); i < list.size(); i++) {
			final SettingsStore store = list.getItem(list.getKeyAt(i));
			final HorizontalLayout row = new HorizontalLayout(0);
			for (int j = 0; j < headers.size(); j++) {
				// Every header item must be a TitledItem; its getTitle is the field key this cell
				// reads from the record.
				final TitledItem column = (TitledItem) headers.getItem(j);
				row.add(ItemFactory.create(column.getTitle(), -16777216, 8421504, column, store));
			}
			addContainer(row);
		}
	}

	/**
	 * Handles codes 3, 8, 10 and 13; every other code is ignored, and the result is always false.
	 */
	public boolean handle(final int type, final Object payload) {
		switch (type) {
		// Code 3 adds rows only for keys past the current row count.
		case 3:
			addRows();
			isLoaded();
			repaintScreen();
			break;
		case 8:
			// Posted before the watch list drops the key, so its index is still there.
			final WatchList list = FactoryHolder.get().getStore().getSelected();
			for (int i = 0; list != null && i < list.size(); i++) {
				if (list.getKeyAt(i).equals(payload)) {
					// Only the first matching row is removed; when no key matches, nothing
					// changes.
					removeContainerAt(i);
					repaintScreen();
					break;
				}
			}
			break;
		case 10:
			refresh();
			break;
		case 13:
			// "from|to|"
			final String move = (String) payload;
			final String from = StringUtil.substringUntilChar(move, '|', 0);
			final String to = StringUtil.substringUntilChar(move, '|', from.length() + 1);
			// Example: "2|5|" calls setItemPosition(2, 5). A part that is not a number throws
			// NumberFormatException.
			setItemPosition(Integer.parseInt(from), Integer.parseInt(to));
			repaintScreen();
			break;
		}
		return false;
	}

	public String getTitle() {
		return "選單";
	}

	public String getMessage2() {
		return "離開";
	}

	/**
	 * One menu for the run, rising from the bottom left; its items are built on its first show.
	 */
	private SpeedDialMenu getMenu() {
		if (menu == null) {
			menu = new SpeedDialMenu(0, height, null, this);
		}
		return menu;
	}

	/**
	 * The menu is reloaded only once it has items, then given the selected record, which is null
	 * with no row.
	 */
	public void onShow() {
		final SpeedDialMenu popup = getMenu();
		if (popup.size() > 0) {
			popup.isLoaded();
		}
		popup.settings = getAttributes();
		AppState.showPage(popup);
	}

	public void onSelect() {
		getMenu().openDetails();
	}

	public void onBack() {
		AppMenu.openExit();
	}
}
