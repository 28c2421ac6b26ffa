/*
 * Form for a speed-dial phone number. The constructor loads the saved number from the "speedDial"
 * record store into a ten-digit input field. onShow writes the field back to the same store and
 * returns to the parent screen. A save failure still returns to the parent screen and then posts a
 * type-9 message.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

import javax.microedition.rms.RecordStoreException;

public final class SpeedDialForm  extends SelectableListPanel  {

	private final DigitInputField numberField;			
			
	public SpeedDialForm(int params) {
		super("\u5FEB\u901F\u64A5\u865F\u8A2D\u5B9A");
		add(new ValueBarItem("\u8ACB\u8F38\u5165\u8A9E\u97F3\u4E0B\u55AE\u96FB\u8A71(ex:0240506789)\uFF1A", params, this.scroll));
		try {
			String initVal = RecordStoreUtil.loadString("speedDial");
			// A missing store or record leaves the field empty rather than null.
			if (initVal == null) 
				initVal = "";
			numberField = new DigitInputField(initVal, 10);
			this.addWithAlignment(numberField, ItemList2.ANCHOR_FOURTH);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e.getMessage());
		}
	}
	
	public final String getTitle() {
		return "\u78BA\u5B9A";
	}
	
	public final void onShow() {
		String phoneNumString = numberField.getText();																																							
		try {							
			RecordStoreUtil.saveString("speedDial", phoneNumString);
			AppState.showPage(FactoryHolder.get().getParentScreen());
		}
		catch (RecordStoreException e) {
			e.printStackTrace();
			// The page change comes before the type-9 message is posted.
			AppState.showPage(FactoryHolder.get().getParentScreen());
			FactoryHolder.get().postMessage(9, "\u5B58\u53D6\u932F\u8AA4\uFF0C\u7121\u6CD5\u5132\u5B58\u8A2D\u5B9A");
		} catch (UnsupportedEncodingException e) {
	  		throw new RuntimeException(e.getMessage());
		}
	}
	
	public final void showSelf() {
		AppState.showPage(this);
	}
	
}
