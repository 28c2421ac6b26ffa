/*
 * Screen that sends one request and waits for its reply. onDisplayed, while loadingPopup is still
 * set, registers for messages, posts message 5 with a ServerRequest and shows the loading popup.
 * When a message 3 arrives whose "!" field equals requestKey, handle appends the "M" text, clears
 * loadingPopup, shows this screen again and unregisters, so later displays do not resend.
 */
package unnamed;

import java.util.Hashtable;

/**
 * 從伺服器取得應答,畫面停格中
 */
public final class ResponseWaitScreen extends ScreenBase2 implements MessageHandler {
	private final ViewPanel parent;
	private final String requestKey;
	private final String requestArg;

	/**
	 * Non-null until the reply is handled; onDisplayed tests it to decide whether a request is
	 * still pending.
	 */
	private ViewPanel loadingPopup;

	public ResponseWaitScreen(
		final String prepareMessage,final String requestKey,final String requestArg,
		final int type,final ViewPanel parentPage) {
		super(0);
		this.requestKey = requestKey;
		this.requestArg = requestArg;
		addWithAlignment(new ValueBarItem(prepareMessage,0x303030,0xffff00,type,scroll),ItemList2.ANCHOR_THIRD);
		parent = parentPage;
		loadingPopup = new BackAction("讀取中","資料讀取..",this,this);
	}

	public final void onDisplayed() {
		super.onDisplayed();

		// 尚未收到回應時送出要求給 Server
		if(loadingPopup != null) {
			// Registration comes before the post, so the handler is in place when the reply is
			// delivered.
			FactoryHolder.get().addListener(this);
			FactoryHolder.get().postMessage(5,new ServerRequest(requestKey,requestArg));
			// 顯示讀取中畫面
			AppState.showPage(loadingPopup);
		}
	}

	public final boolean handle(int messageType,Object data) {
		if(messageType == 3) {

			Hashtable fields = (Hashtable)data;
			String replyKey = (String)fields.get("!");

			// Replies for other keys return false and leave the screen waiting.
			if(replyKey != null && replyKey.equals(requestKey)) {

				String hintText = (String)fields.get("M");

				// 顯示回應訊息
				addWithAlignment(new ValueBarItem(hintText,width,scroll),ItemList2.ANCHOR_THIRD);
				loadingPopup = null;

				AppState.showPage(this);

				// 解除註冊
				FactoryHolder.get().removeListener(this);

				return true;
			}
		}

		return false;
	}

	public final String getMessage2() {
		return "返回";
	}

	/**
	 * Back goes straight to the parent page whether or not a reply came.
	 */
	public final void onBack() {
		AppState.showPage(parent);
	}
}
