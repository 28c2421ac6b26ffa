/*
 * An AppMenu variant with a speed-dial entry at position 1, which shifts the later entries down by
 * one; help opens a SettingsMenu page instead. Dialling prefers the "Speed-Dial" application
 * property over the number saved in the "speedDial" record store.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;

public class SpeedDialMenu extends AppMenu {

	public SpeedDialMenu(int x, int y, SettingsStore settings, ViewPanel parent) {
		super(x, y, settings, parent);
	}
	
	public void buildItems() {
		addTextItem("詳細資訊");
		addTextItem("快速撥號");
		addTextItem("自選設定");
		addTextItem("產經資訊");
		addTextItem("設定說明");
		addTextItem("離開程式");
		addTextItem("投組選擇");
		
	}
	
	/**
	 * Indices follow this class's buildItems, not the parent's order; for example, 2 opens custom
	 * settings here but news in AppMenu.
	 */
	public void performAction(int index, SettingsStore settings) {
		switch (index) {
		case 0:
			openDetails();
			break;	
		case 1:
			dialSpeedNumber();
			break;
		case 2:
			openCustomSettings();
			break;
		case 3:
			openNews();
			break;
		case 4:
			openHelp();
			break;
		case 5:
			openExit();
			break;
		case 6:
			openPortfolio();
			break;			
		default:
			throw new RuntimeException();
		}

	}
	
	/**
	 * When neither source is set, it returns to the parent screen and posts a type-9 message. Any
	 * exception, including one from the dial request, is rethrown as a RuntimeException carrying
	 * only its message.
	 */
	public final void dialSpeedNumber() {
		BaseScreen factory = FactoryHolder.get();
		try {
			String phoneNumStr = AppState.getAppProperty("Speed-Dial");
			if (phoneNumStr != null) {
				dialNumber(factory, phoneNumStr);
				return;
			}
			phoneNumStr = RecordStoreUtil.loadString("speedDial");
			if (phoneNumStr != null) {
				dialNumber(factory, phoneNumStr);
			} else {
		 		AppState.showPage(FactoryHolder.get().getParentScreen());
				factory.postMessage(9, "請至設定說明->快速撥號設定");
			}	
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}
	
	public final void openHelp() {		
		SettingsMenu settingsMenu = new SettingsMenu();
		AppState.showPage(settingsMenu);
	}

	/**
	 * Prefixes the number with "tel:" and passes it to handleLink, then posts a type-12 message
	 * and returns to the parent screen.
	 */
	private static void dialNumber(BaseScreen factory, String phoneNumStr) throws ConnectionNotFoundException {
		factory.handleLink("tel:" + phoneNumStr);
		factory.postMessage(12, "-");
		AppState.showPage(FactoryHolder.get().getParentScreen());
	}	
	
}
