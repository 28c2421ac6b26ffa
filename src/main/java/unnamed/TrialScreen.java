/*
 * Trial information screen whose intro paragraphs are built on the first setBounds call, when the
 * width they wrap to is known. onShow replaces it with a confirmation screen that shows
 * SplashScreen from its own onShow and exits from its onHide. onHide here opens the
 * "Wap-Intro-Url" property as a link and exits. One static Spacer instance is reused between
 * paragraphs on both screens.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;

public final class TrialScreen extends ScreenBase2 {
	private static final Spacer spacer = new Spacer(10, 10);
	private boolean introShown = false;

	public TrialScreen() {
		super(0);
	}

	private void buildIntro() {
		// "Trial-Days" must be an integer application property; it goes into the second paragraph,
		// followed by the "Web-Intro-Url" property.
		int trialDays = Integer.parseInt(AppState.getAppProperty("Trial-Days"));
		addWithAlignment(new TextLabel("免費體驗火速看盤", 0x303030, 0xFFFF00), ItemList2.ANCHOR_THIRD);
		add(spacer);
		add(new ValueBarItem(
						"歡迎試用「體驗火速看盤」！本程式提供台灣上市上櫃指數及個股、期權即時價量資訊、線圖、新聞等功能。本服務為透過手機3G/GPRS行動上網傳輸即時資訊，傳輸費用將依各電信業者之傳輸費率計收(本服務每分鐘傳輸量約為5K~8K)。",
						width, scroll));
		add(spacer);
		add(new ValueBarItem("您可免費體驗本服務 " + trialDays + " 天(自手機第一次連上本服務之日起計算)，試用期滿，歡迎購買「正式版」「火速看盤大師」。詳細購買資訊請參考"
						+ AppState.getAppProperty("Web-Intro-Url") + "或電(02)5550-0100。", width, scroll));
		add(spacer);
		add(new ValueBarItem("(因本免費試用服務「體驗火速看盤」已預先內建至手機，若因不可歸責於本公司之因素或本公司之營運決策變更導致無法繼續提供或修改服務內容，本公司得保留終止提供及維護「體驗火速看盤」資訊之權利)", width, scroll));
	}

	public final void setBounds(int x, int y, int w, int h) {
		this.left = x;
		this.top = y;
		this.width = w;
		this.height = h;

		// the intro text is built on first layout, once the width is known
		if (!introShown) {
			buildIntro();
			introShown = true;
		}
		// The scroll area takes the full bounds on every call, while the intro is added only once.
		scroll.setBounds(x, y, w, h);
	}

	public final String getTitle() {
		return "試用";
	}

	public final String getMessage2() {
		return "正式版";
	}

	public final void onShow() {
		AppState.showPage(new ScreenBase2(0) {
			{
				Spacer spacer = TrialScreen.getSpacer();
				addWithAlignment(new TextLabel("系統提示", 0x303030, 0xFFFF00),
								ItemList2.ANCHOR_THIRD);
				add(spacer);
				add(new ValueBarItem(
								"即將進入連結本服務，將依照您的傳輸費率，由電信業者依使用傳輸量收取資料傳輸費用。",
								TrialScreen.this.width, scroll));
				add(spacer);
				add(new ValueBarItem("第一次使用，請先至「設定」→「連結」→「網際網路設定」→「Java設定」內選取您的電信業者設定。",
								0, 0xFFFF00, TrialScreen.this.width, scroll));
				add(spacer);
				add(new ValueBarItem("確定要繼續？", TrialScreen.this.width, scroll));
			}

			public final String getTitle() {
				return "確定";
			}

			public final String getMessage2() {
				return "離開";
			}

			public final void onHide() {
				AppState.exitApp();
			}

			public final void onShow() {
				AppState.showPage(new SplashScreen());
			}
		});
	}

	public final void onHide() {
		try {
			String u = AppState.getAppProperty("Wap-Intro-Url");
			FactoryHolder.get().handleLink(u);
			AppState.exitApp();
		} catch (ConnectionNotFoundException e) {
			// A link the platform cannot handle becomes an unchecked exception carrying only its
			// message, and the app is not exited.
			throw new RuntimeException(e.getMessage());
		}
	}

	public static Spacer getSpacer() {
		return spacer;
	}
}
