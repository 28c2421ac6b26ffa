/*
 * Builds the settings menu and routes choices, handling the speed-dial entry itself and passing
 * the rest to HelpMenu.
 */
package unnamed;

// 「設定・情報」メニュー
public final class SettingsMenu extends HelpMenu {
	
	// 項目構築
	public final void buildItems() {
		addTextItem("公告事項");
		addTextItem("快速撥號設定");
		addTextItem("自選欄位設定");
		addTextItem("字型大小設定");
		addTextItem("使用說明");
		addTextItem("關於..");
	}
	
	// 項目処理（選択中の項目番号で分岐する）
	public final void dispatchItem(int selected) {
		switch (this.selected) {
		case 0:
			selected = this.selected;
			break;
			
		case 1:
			// 快速撥號設定
			SpeedDialForm speedDial = new SpeedDialForm(width);
			speedDial.showSelf();
			return;
			
		default:
			// Index 2 reaches the parent as 1, undoing the shift made by the speed-dial entry
			// added here.
			selected = this.selected - 1;
		}
		
		super.dispatchItem(selected);
	}
}
