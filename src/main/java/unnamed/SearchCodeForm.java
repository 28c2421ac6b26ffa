/*
 * Text-entry form for searching codes by keyword, with OK and Back commands. Message 2 is posted
 * on construction and again at the start of every command. OK opens a chart item for the keyword
 * query, and Back returns to the parent screen.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class SearchCodeForm extends Form
		implements
			CommandListener {

	private final Command okCommand = new Command("確定", Command.OK, 1);
	private final Command cancelCommand = new Command("取消", Command.BACK, 1);

	private final int menuType;
	
	private final TextField queryField;

	public SearchCodeForm(int menuType) {
		super("代碼查詢");
		this.menuType = menuType;

		// Entry is limited to six characters of any kind.
		queryField = new TextField("請輸入查詢關鍵字：", "", 6, TextField.ANY);
		this.append(queryField);
	
		setCommandListener(this);
		addCommand(okCommand);
		addCommand(cancelCommand);

		FactoryHolder.get().postMessage(2, "-");
	}

	public final void commandAction(Command c, Displayable s) {
		FactoryHolder.get().postMessage(2, "-");
		ViewPanel cachedSelectCodeScreen;

		if (c == okCommand) {
			String query = queryField.getString();

			// The request is the keyword followed by "|0|50|", so "abc" gives "abc|0|50|". No back
			// page is passed.
			cachedSelectCodeScreen = ChartItem.create("查詢結果", "q", new StringBuffer().append(query).append('|').append(0).append('|').append(50).append('|').toString(), menuType, null);
			
		} else if (c == cancelCommand) {
			cachedSelectCodeScreen = FactoryHolder.get().getParentScreen();
		} else {
			// Any other command stops here without navigating, but message 2 has already been
			// posted.
			return;
		}

		AppState.showPage(cachedSelectCodeScreen);
	}
}
