/*
 * A list screen filled from a type-3 message. handle parses the "M" payload into rows, shows
 * either this list or a placeholder page, and removes itself as a listener. Only one instance is
 * kept, through create.
 */
package unnamed;

import java.util.Hashtable;

public class ContactList extends ListScreen {

	private static ViewPanel instance;
	
	/**
	 * Later calls return the first instance and ignore their arguments.
	 */
	public static ViewPanel create(String id, String subtitle, String selectTitle, int limit) {
		if (instance == null) {
			instance = new ContactList(id, subtitle, selectTitle, limit);
		}
		return instance;
	}

	public ContactList(String id, String subtitle, String selectTitle,
			int limit) {
		super(id, subtitle, selectTitle, limit, null);
 	}
	
	/**
	 * Only type-3 messages whose "!" field equals recordKey are consumed and return true; all
	 * others return false.
	 */
	public final boolean handle(int msgType, Object msg) {
		if (msgType == 3) {
			Hashtable fields = (Hashtable) msg;
			String id = (String) fields.get("!");
			if (id != null && id.equals(recordKey)) {
				String message = (String) fields.get("M");
				// Segments are split on '_' and fields within a segment on '|'. For example,
				// "A|1101|0_B|2330|0" adds rows (1101, A) and (2330, B). Each step advances by the
				// field length plus one separator.
				for (int pos = 0; pos < message.length();) {
					String seg = StringUtil.substringUntilChar(message, '_', pos);
					pos += seg.length() + 1;
					int l = 0;
					String name = StringUtil.substringUntilChar(seg, '|', l);
					l += name.length() + 1;
					String code = StringUtil.substringUntilChar(seg, '|', l);
					l += code.length() + 1;
					String isHalted = StringUtil.substringUntilChar(seg, '|', l);
					int i = isHalted.length();
					addItem(code, name);
				}
				ViewPanel page;
				// With no rows, a BackAction page is shown instead of the empty list.
				if (size() == 0) {
					loadingPage = new BackAction("無資料", "無選取資料", this, this);
					page = loadingPage;
				}
				else {
					loadingPage = null;
					page = this;
				}
				AppState.showPage(page);
				FactoryHolder.get().removeListener(this);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * The selected row's label text and its stored row value open the cached select screen.
	 */
	public void onSelect() {
		CachedSelectScreen selectScreen = CachedSelectScreen.getInstance(((TextLabel) getItem(selectedIndex)).text, (String) rowValues.elementAt(selectedIndex), menuType, this);
		AppState.showPage(selectScreen);	
	}

}
