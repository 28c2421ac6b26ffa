package unnamed;

import java.util.Hashtable;

/**
 * The detail page of one record: its title and one labelled cell per quote field, re-read when an
 * update for the record arrives.
 */
public class ChartBase extends ItemLabel implements MessageHandler {
	/**
	 * One character per field tag; load builds one row per character, in this order.
	 */
	private static final String FIELDS = "zdeohlyuwvsr%";

	/**
	 * The record shown; null until load.
	 */
	public SettingsStore pendingContent;

	public ChartBase(final int width) {
		super(width);
		FactoryHolder.get().addListener(this);
	}

	public final void configure(final SettingsStore record) {
		load(record);
		finishLoad();
	}

	public void load(final SettingsStore record) {
		setRecord(record);
		pendingContent = record;
		final FieldLabels labels = FieldLabels.getInstance();
		final TextRow labelColumn = new TextRow("-");
		// The label column and the value column each get half of maxLength.
		labelColumn.isEnabledAt(maxLength / 2);
		final TextRow column = new TextRow("-");
		column.isEnabledAt(maxLength / 2);
		for (int i = 0; i < FIELDS.length(); i++) {
			final String tag = FIELDS.substring(i, i + 1);
			final HorizontalLayout row = new HorizontalLayout(0);
			row.add(new TextItem(labels.getLabel(tag), labelColumn, 0xff000000, 0xffff00));
			row.add(ItemFactory.create(tag, 0xff000000, 0x404040, column, record));
			add(row);
		}
	}

	/**
	 * Reads and measures every cell.
	 */
	public final void finishLoad() {
		items.isSelectable();
	}

	public boolean handle(final int type, final Object msg) {
		// Type 3 carries a Hashtable. Only an update whose "@" matches the shown record triggers a
		// re-read, and false lets other handlers see it too.
		if (type == 3 && pendingContent != null) {
			final Object key = ((Hashtable) msg).get("@");
			if (key != null && key.equals(pendingContent.getValue("@"))) {
				items.isSelectable();
				repaintScreen();
			}
		}
		return false;
	}

	public void onBack() {
		// The constructor registered this page, so it unregisters before leaving.
		FactoryHolder.get().removeListener(this);
		AppState.showPage(FactoryHolder.get().getParentScreen());
	}
}
