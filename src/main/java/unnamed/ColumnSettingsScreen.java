/*
 * Edits the column list of a HorizontalLayout on a working copy. Selecting an item opens a menu to
 * move, add, delete, save or reload. Saving writes the items back into the layout and stores their
 * titles, joined by '_', in the "columns1" record, then posts message 10 and returns to the parent
 * screen. Reload, and onHide, re-copy the layout and discard unsaved edits. onShow performs the
 * save path.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

import javax.microedition.rms.RecordStoreException;

public final class ColumnSettingsScreen extends SelectList {

	private final HorizontalLayout layout;
	
	public ColumnSettingsScreen(HorizontalLayout layout, int scrollSpeed) {
		super("修改欄位設定", scrollSpeed);
		
		this.layout = layout;
		
		// The list starts as a copy of the layout's current items.
		getList();	
	}

	public final String getTitle() {return "儲存離開";}
	
	public final String getMessage2() {return "還原";}
	
	public final void onShow() {
		doSave2();
	}
	
	public final void onHide() {
		getList();
		repaintScreen();
	}

	private void getList() {
		clear();
		for (int i = 0; i < layout.size(); i++) {
			add(layout.getItem(i));
		}		
	}
	
	private void doSave2() {
		// The selected item is unfocused before it is moved back into the layout, so it does not
		// keep its selected state there.
		items.getItem(selectedIndex).setFocused(false);
		layout.clear();
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < size(); i++) {
			TitledItem item = (TitledItem) getItem(i);
			layout.add(item);
			// Titles "a" and "b" are stored as "a_b_", each one followed by a separator.
			buffer.append(item.getTitle()).append('_');
		}
		try {
			RecordStoreUtil.saveString("columns1", buffer.toString());
			FactoryHolder.get().postMessage(10, "-");
			AppState.showPage(FactoryHolder.get().getParentScreen());
		} catch (UnsupportedEncodingException ex) {
			// An encoding failure is rethrown unchecked. A record store failure still leaves the
			// screen, and posts message 9 with an error text.
			throw new RuntimeException(ex.getMessage());
		} catch (RecordStoreException ex) {
			AppState.showPage(FactoryHolder.get().getParentScreen());
			FactoryHolder.get().postMessage(9, "存取錯誤，無法儲存設定");
		}
	}
	
	public final void removeSelected() {
		// The last remaining column can't be deleted.
		if (size() > 1) {
			super.removeSelected();
		}
	}

	public final void onSelect() {
		Component item = getItem(selectedIndex);
		// The menu is anchored at the centre of the selected item: an item at x 10 that is 40 wide
		// gives 30.
		int xx = item.getX() + item.getWidth() / 2,
			yy = item.getY() + item.getHeight() / 2;
		
		ContextMenu menu = new ContextMenu(xx, yy, this) {

			private final ColumnSettingsScreen screen = ColumnSettingsScreen.this;
	
			public final void onSelect() {
				// Each case index matches the order of the addTextItem calls below.
				switch (selected) {
					case 0:		//移動
						AppState.showPage(new ConfirmColumnScreen(screen, screen.selectedIndex));
						break;
					case 1:		//新增
						AppState.showPage(new AddColumnScreen(screen));
						break;
					case 2:		//刪除
						screen.removeSelected();
						AppState.showPage(screen);
						break;
					case 3:		//儲存
						doSave(screen);
						break;
					case 4:		//還原
						doReload(screen);
						AppState.showPage(screen);
						break;
					default:
						throw new RuntimeException();
				}
			}
	
			public final void onBack() {
				AppState.showPage(screen);
			}
		};
		menu.addTextItem("移動");
		menu.addTextItem("新增");
		menu.addTextItem("刪除");
		menu.addTextItem("儲存");
		menu.addTextItem("還原");
		
		AppState.showPage(menu);				
	}
	
	public static void doSave(ColumnSettingsScreen screen) {
		screen.doSave2();
	}
	
	public static void doReload(ColumnSettingsScreen screen) {
		screen.getList();
	}

	/**
	 * These static accessors hand this screen's scroll view, item list and selection to other
	 * classes such as ConfirmColumnScreen. getFont and getHeaderFont return the same list.
	 */
	public static ScrollView getColumns(ColumnSettingsScreen screen) {
		return screen.scroll;
	}

	public static ItemList2 getFont(ColumnSettingsScreen screen) {
		return screen.items;
	}

	public static ItemList2 getHeaderFont(ColumnSettingsScreen screen) {
		return screen.items;
	}

	public static int getSelectedIndex(ColumnSettingsScreen screen) {
		return screen.selectedIndex;
	}
}
