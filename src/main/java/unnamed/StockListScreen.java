/*
 * Result table for a query. The constructor registers as a listener and posts a request of type
 * "n" with the query, and a loading screen is shown until the reply arrives. A reply of type "n"
 * supplies rows separated by "_". Each row has name, price, change and date fields separated by
 * "|", and becomes a four-cell row colored by the sign of the change. After filling the table, the
 * screen shows itself and unregisters.
 */
package unnamed;

import java.util.Hashtable;

public final class StockListScreen extends ReadOnlyTable implements MessageHandler {
    private ViewPanel loadingTask = new BackAction("讀取中", "資料讀取..", this, this);

    public StockListScreen(String query) {
        super(0,
                new String[]{"名稱", "收盤", "漲跌", "日期"},
                0x31659F, 0x13469);

        FactoryHolder.get().addListener(this);
        FactoryHolder.get().postMessage(5, new ServerRequest("n", query));
    }

    public final void onDisplayed() {
        super.onDisplayed();
        if (loadingTask != null) {
            AppState.showPage(loadingTask);
        }
    }

    public final boolean handle(int mid, Object msg) {
        if (mid == 3) {
            Hashtable response = (Hashtable) msg;
            String type = (String) response.get("!");
            // Only replies of type "n" are taken; others leave the listener registered and return
            // false.
            if (type != null && type.equals("n")) {
                createLabel((String) response.get("im"));
                repaintScreen();
                // Clearing the wait screen first keeps onDisplayed from reopening it after the
                // results are shown.
                loadingTask = null;
                AppState.showPage(this);
                FactoryHolder.get().removeListener(this);
                return false;
            }
        }
        return false;
    }

    public final String getMessage2() {
        return "返回";
    }

    public final void onBack() {
        AppState.showPage(FactoryHolder.get().getParentScreen());
    }

    private void createLabel(String rows) {
        int offset = 0;
        // Each pass takes one row up to the next "_" and skips the separator; an empty string adds
        // no rows.
        while (offset < rows.length()) {
            String row = StringUtil.substringUntilChar(rows, '_', offset);
            offset += row.length() + 1;
            addRow(row);
        }
    }

    private void addRow(String raw) {
        HorizontalLayout row = new HorizontalLayout(-16777216);

        int field = 0;

        String name = StringUtil.substringUntilChar(raw, '|', field);
        field += name.length() + 1;

        String price = StringUtil.substringUntilChar(raw, '|', field);
        field += price.length() + 1;

        String change = StringUtil.substringUntilChar(raw, '|', field);
        field += change.length() + 1;

        int color = 0xffffff;

        String changeDisplay;
        // A leading "-" gives green and a down arrow before the unsigned value. Anything but
        // exactly "0" gives red and an up arrow, so "0.00" is shown in red. "0" stays white and
        // unformatted.
        if (change.startsWith("-")) {
            color = 0x00ff00;
            changeDisplay = FactoryHolder.get().getDownArrow() + DecimalFormatUtil.padDecimals(change.substring(1));
        } else if (!change.equals("0")) {
            color = 0xff0000;
            changeDisplay = FactoryHolder.get().getUpArrow() + DecimalFormatUtil.padDecimals(change);
        } else {
            changeDisplay = change;
        }

        String date = StringUtil.substringUntilChar(raw, '|', field);
        field += date.length() + 1;

        // Cells take their columns from the header, in header order.
        CellList header = getHeader();

        row.add(createCell(name, (Column) header.getItem(0), 0xffffff));
        // Price and change share the color chosen from the change, while name and date stay white.
        row.add(createCell(DecimalFormatUtil.padDecimals(price), (Column) header.getItem(1), color));
        row.add(createCell(changeDisplay, (Column) header.getItem(2), color));
        row.add(createCell(date, (Column) header.getItem(3), 0xffffff));

        if (row.isSelectable()) {
            isLoaded();
        }
        addContainer(row);
    }

    private static Element createCell(
            String text,
            Column column,
            int color
    ) {
        return new TextItem(text, column, -16777216, color);
    }
}
