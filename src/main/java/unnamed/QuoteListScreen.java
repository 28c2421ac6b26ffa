/*
 * Shows a table of up to twenty recent quote rows fetched from the server. The constructor
 * registers as listener, posts an "0a" request for 20 records from the given offset, and keeps a
 * loading notice that onDisplayed shows. handle waits for the matching response, parses its
 * records into rows and shows this screen in place of the notice. The listener is removed on any
 * non-empty or empty "0a" response and on onBack.
 */
package unnamed;

import java.util.Hashtable;

public abstract class QuoteListScreen extends ReadOnlyTable implements
				MessageHandler {
	public final SettingsStore params;
	public ViewPanel loadingNotice;
	public int totalCount;

	public QuoteListScreen(SettingsStore params, int offset) {
		super(
						0,
						new String[] { "時間", "買價", "賣價", "成交價", "單量" },
						0, 0x202020);
		this.params = params;
		super.selectedItem = new TextLabel(params.getValue("c") + " "
						+ params.getValue("n"), 0, 0xffff00);
		// Stays registered as an observer until a matching 0a response arrives.
		FactoryHolder.get().addListener(this);

		String type = (String) params.getValue("@");
		// The body joins the "@" setting, the offset and the record count with "|"; for
		// UpdateScreen, whose offset is -1, it ends in "|-1|20".
		ServerRequest request = new ServerRequest("0a", type + "|" + offset + "|" + 20);
		FactoryHolder.get().postMessage(5, request);
		loadingNotice = new BackAction("讀取中", "資料讀取..", this, this);
	}

	public final void onDisplayed() {
		super.onDisplayed();
		if (loadingNotice != null) {
			AppState.showPage(loadingNotice);
		}
	}

	public final boolean handle(int message, Object data) {
		// Only message 3 carries responses; its payload must be a Hashtable whose "!" key names
		// the action.
		if (message == 3) {
			Hashtable response = (Hashtable) data;
			String action = (String) response.get("!");
			if (action == null || !action.equals("0a")) {
				return false;
			}
			String records = (String) response.get("0t");
			// An empty record list shows a no-data notice instead of the table, and the listener
			// is removed so later messages are ignored.
			if (records.equals("")) {
				BackAction loadingAlert = new BackAction("通知", "無資料!", this, this);
				AppState.showPage(loadingAlert);
				FactoryHolder.get().removeListener(this);
				return false;
			}

			parseRecords(records);
			loadingNotice = null;
			AppState.showPage(this);
			FactoryHolder.get().removeListener(this);
			return true;
		}
		return false;
	}

	public String getTitle() {
		return "選單";
	}

	public final String getMessage2() {
		return "返回";
	}

	public final void onBack() {
		FactoryHolder.get().removeListener(this);
		AppState.showPage(FactoryHolder.get().getParentScreen());
	}

	public final void parseRecords(String records) {
		int recordOffset = 0;
		// Records are split at each '_'; e.g. "a|b_c|d" yields "a|b", then the offset moves to 4
		// and yields "c|d".
		while (recordOffset < records.length()) {
			String record = StringUtil.substringUntilChar(records, '_',
							recordOffset);
			recordOffset += record.length() + 1;
			parseRecord(record);
		}
	}

	public final void parseRecord(String row) {
		int columnOffset = 0;
		String v = StringUtil.substringUntilChar(row, '|', 0);
		columnOffset += v.length() + 1;

		// The leading field is a total count, kept only from a record that arrives while the table
		// is empty and skipped for the rest.
		if (getItemCount() <= 0) {
			totalCount = Integer.parseInt(v);
		}

		String time = StringUtil.substringUntilChar(row, '|', columnOffset);
		columnOffset += time.length() + 1;

		String bid = StringUtil.substringUntilChar(row, '|', columnOffset);
		columnOffset += bid.length() + 1;

		String ask = StringUtil.substringUntilChar(row, '|', columnOffset);
		columnOffset += ask.length() + 1;

		String last = StringUtil.substringUntilChar(row, '|', columnOffset);
		columnOffset += last.length() + 1;

		String volume = StringUtil.substringUntilChar(row, '|', columnOffset);

		addRow(time, bid, ask, last, volume);
	}

	public final void addRow(String time, String bid, String ask, String last,
	                      String volume) {
		HorizontalLayout row = new HorizontalLayout(-16777216);

		HorizontalLayout current = getHeader();
		row.add(createLabelCell(time, (Column) current.getItem(0)));
		row.add(createQuoteCell(trimField(bid), (Column) current.getItem(1),
						params));
		row.add(createQuoteCell(trimField(ask), (Column) current.getItem(2),
						params));
		row.add(createQuoteCell(trimField(last), (Column) current.getItem(3),
						params));
		// The volume cell is built before insertion, so it compares last with the second cell of
		// the row that was newest until now.
		row.add(createPriceCell(volume, (Column) current.getItem(4), last));

		if (row.isSelectable()) {
			isLoaded();
		}

		// New rows go on top; once more than twenty exist, the oldest, at the bottom, is dropped.
		insertContainer(row, 0);
		if (getItemCount() > 20) {
			removeContainerAt(getItemCount() - 1);
		}
	}

	private static TextItem createLabelCell(String label, Column column) {
		TextItem labelCell = new TextItem(label, column, -16777216, 0xffffff);
		labelCell.isSelectable();
		return labelCell;
	}

	private static TextItem createQuoteCell(String value, Column column,
	                                    SettingsStore params) {
		PriceTextItem labelCell = new PriceTextItem(value, column, params, -16777216);
		labelCell.isSelectable();
		return labelCell;
	}

	private TextItem createPriceCell(String volume, Column column2, String last) {
		String prev;
		if (getItemCount() > 0) {
			prev = ((PriceTextItem) getRow(0).getItem(1)).text;
		} else {
			prev = "-";
		}
		int color = 0x00ffff;

		// highlight when the last price rose compared to the newest row
		if (!last.equals("-") && !prev.equals("-")) {
			if (DecimalFormatUtil.compareNumbers(last, prev) > 0) {
				color = 0xff00ff;
			}
		}

		TextItem cell = new TextItem(volume, column2, -16777216, color);
		cell.isSelectable();
		return cell;
	}

	private static String trimField(String number) {
		// Null and "-" both stay "-"; otherwise text from the first underscore on is cut before
		// padDecimals runs, e.g. "12.5_3" keeps "12.5".
		if (number == null || number.equals("-")) {
			return "-";
		}
		int decimalIndex = number.indexOf("_");
		if (decimalIndex >= 0) {
			number = number.substring(0, decimalIndex);
		}
		number = DecimalFormatUtil.padDecimals(number);
		return number;
	}
}
