/*
 * A list screen filled from one server reply. create returns one cached instance per display,
 * panel file and record key. handle splits the reply's M field into rows, then shows either the
 * list or a no-data page, and removes this screen as a FactoryHolder listener once a matching
 * reply has been handled.
 */
package unnamed;

import java.util.Hashtable;

public final class ChartItem extends ListScreen {
    private static final Hashtable cache;

    public static final ChartItem create(String display, String panelFile, String recordKey, int columns, ViewPanel panel) {
        // A later call with the same three strings returns the cached instance, and its columns
        // and panel arguments have no effect.
        String key = display + panelFile + recordKey;
        ChartItem item = (ChartItem)cache.get(key);
        if (item == null) {
            item = new ChartItem(display, panelFile, recordKey, columns, panel);
            cache.put(key, item);
        }
        return item;
    }

    private ChartItem(String display, String panelFile, String recordKey, int columns, ViewPanel panel) {
        super(display, panelFile, recordKey, columns, panel);
    }

    public final boolean handle(int messageType, Object payload) {
        // Only message type 3 carries a field table; every other type is declined by returning
        // false.
        if (messageType != 3) {
            return false;
        } else {
            Hashtable fields = (Hashtable)payload;
            String key = (String)fields.get("!");
            // A reply whose "!" field names a different record key is declined.
            if (key != null && key.equals(super.recordKey)) {
                String body = (String)fields.get("M");
                int index = 0;
                // M holds items separated by '_', each "code|name"; for example "2330|X_2317|Y"
                // adds rows named X and Y with codes 2330 and 2317, the index stepping past each
                // item and its separator.
                while (index < body.length()) {
                    String item = StringUtil.substringUntilChar(body, '_', index);
                    index += item.length() + 1;
                    int pipeIndex = 0;
                    String code = StringUtil.substringUntilChar(item, '|', 0);
                    pipeIndex += code.length() + 1;
                    String name = StringUtil.substringUntilChar(item, '|', pipeIndex);
                    int nameLen = name.length();
                    addItem(name, code);
                }

                ViewPanel toShow;
                // An empty reply shows a BackAction page and records it as loadingPage; otherwise
                // loadingPage is cleared and the list itself is shown.
                if (size() == 0) {
                    toShow = super.loadingPage = new BackAction("無資料", "無選取資料", this, this);
                } else {
                    super.loadingPage = null;
                    toShow = this;
                }
                AppState.showPage(toShow);

                // Once the listener is removed, later replies for this key no longer reach this
                // screen.
                FactoryHolder.get().removeListener(this);
                return true;
            } else {
                return false;
            }
        }
    }

    public final void onSelect() {
        // The stored value of the selected row is passed to the store's selected entry, and then
        // the parent screen is shown again.
        String entry = (String)super.rowValues.elementAt(super.selectedIndex);
        BaseScreen context = FactoryHolder.get();
        context.getStore().getSelected().requestAction(entry);
        AppState.showPage(context.getParentScreen());
    }

    static {
        cache = new Hashtable();
    }
}
