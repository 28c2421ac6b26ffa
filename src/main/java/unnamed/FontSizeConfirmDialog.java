/*
 * Confirm dialog shown after a different font size is chosen. Confirming stores the chosen size in
 * a record store, sets it as the default font and exits the app. Cancelling returns to the parent
 * screen.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.rms.RecordStoreException;

public final class FontSizeConfirmDialog extends ConfirmDialog {
	
	public static final String SIZE_STORE = "com.willmobile.font.size";
	private final FontSizeForm form;

	public final void onCancel() {
		AppState.showPage(FactoryHolder.get().getParentScreen());
	}		
			
	/**
	 * The app exits even when saving fails or the form has no size options; a save error is only
	 * printed.
	 */
	public final void onConfirm() {
		if (FontSizeForm.getSizeOptions(this.form) != null)
			try {
				RecordStoreUtil.saveString(SIZE_STORE, FontSizeForm.getSizeOptions(this.form).getSelectedValue().toString());
				AppState.setDefaultFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, ((Integer) FontSizeForm.getSizeOptions(this.form).getSelectedValue()).intValue()));
			} catch (IOException | RecordStoreException e) {
				e.printStackTrace();
			}
		AppState.exitApp();
	}
	
	public FontSizeConfirmDialog(FontSizeForm form) {
		super("\u8ACB\u91CD\u65B0\u555F\u52D5\u7A0B\u5F0F", "\u8ACB\u91CD\u65B0\u555F\u52D5\u4EE5\u5B8C\u6210\u8A2D\u5B9A, \u96E2\u958B\u7A0B\u5F0F\uFF1F");
		this.form = form;		
	}
	
}
