/*
 * Base for the top-level screen. Its first paint starts a 500 ms RefreshTask, and the first tick
 * calls loadData. loadData fills any missing shared pieces on the FactoryHolder object: the server
 * session, the item store, and the main menu with its column headers. Message type 3, or leaving
 * with onBack, cancels the timer and unregisters the listener. Connection failures and other
 * errors are passed back as messages instead of being thrown.
 */
package unnamed;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;

public abstract class Screen extends ScreenBase
  implements MessageHandler
{
  private Timer timer;
  private boolean started = false;

  public Screen()
  {
    // Registers in the constructor, so message handling can start before the first paint.
    FactoryHolder.get().addListener(this);
  }

  public final String getMessage2()
  {
    return "離開";
  }

  public final void onBack()
  {
    stopRefresh();
    AppState.exitApp();
  }

  public void stopRefresh()
  {
    if (this.timer != null) {
      this.timer.cancel();
      this.timer = null;
    }
    FactoryHolder.get().removeListener(this);
  }

  public final boolean handle(int msgType, Object msg)
  {
    // Type 3 only stops the refresh; false leaves the message marked as not handled.
    if (msgType == 3) {
      stopRefresh();
    }

    return false;
  }

  public void paint(Graphics g)
  {
    // A null timer means refresh is not running; the first paint, or the first paint after
    // stopRefresh, starts it at once and then every 500 ms.
    if (this.timer == null) {
      this.timer = new Timer();
      this.timer.schedule(new RefreshTask(this, null), 0L, 500L);
    }
  }

  public final void loadData()
  {
    BaseScreen componentManager = FactoryHolder.get();
    try
    {
      // Each shared piece is created only if it is missing, so repeated calls keep existing
      // objects.
      if (componentManager.getCurrentScreen() == null) {
        componentManager.setCurrentScreen(createRequest(getEmptyValue()));
      }
      if (componentManager.getStore() == null) {
        componentManager.setStore(new ItemListManager());
      }
      if (componentManager.getParentScreen() == null) {
        componentManager.setParentScreen(createScreen());
      }

    }
    catch (IOException e)
    {
      // I/O errors are posted as message type 4 with a connection-failure text; any other
      // exception is printed and posted as type 0.
      componentManager.postMessage(4, "無法連線:" + e.getMessage());
    }
    catch (Exception e) {
      e.printStackTrace();
      componentManager.postMessage(0, "錯誤:" + e.getMessage());
    }
  }

  public static String getEmptyValue()
  {
    return "-";
  }

  public static QuoteSession createRequest(String sessionId)
    throws Exception
  {
    String proxyUrl = AppState.getAppProperty("Proxy-Url");
    String userAgent = AppState.getAppProperty("User-Agent");
    String device = AppState.getAppProperty("Device");
    String operator = AppState.getAppProperty("Operator");
    String carrier = AppState.getAppProperty("Service-Provider");
    String service = AppState.getAppProperty("Service");
    String phoneNumber = AppState.getAppProperty("Tel");
    String appVersion = AppState.getAppProperty("Version");
    String username = AppState.getAppProperty("Username");

    ImeiProvider imeiProvider = new ImeiProvider();
    String serviceId = AppState.getAppProperty("SP-Service-Id");

    // The device identifier is looked up through the "Service-Provider" property value.
    String imei = imeiProvider.getServiceValue(carrier);
    PollingConnection quoteSession = new PollingConnection(carrier, service, operator, device, imei, appVersion, proxyUrl, userAgent);

    // touch() is called before the session is handed back.
    quoteSession.touch();
    return quoteSession;
  }

  public static Page createScreen()
  {
    HorizontalLayout headers = new HorizontalLayout(3158064);

    fillColumns(headers);
    return new MainMenu(0, headers);
  }

  private static void fillColumns(HorizontalLayout headers) {
    try {
      FieldLabels headerTexts = FieldLabels.getInstance();

      // The saved column layout is a '_'-separated list of codes; when none is saved, a built-in
      // list of 13 codes is used.
      String cols = RecordStoreUtil.loadString("columns1");
      if (cols == null) {
        cols = "n_z_d_s_b_a_g_f_h_l_v_o_%";
      }
      int i = 0;
      while (i < cols.length()) {
        String col = StringUtil.substringUntilChar(cols, '_', i);
        // Skips past the code and its '_' separator, so the last code needs no trailing '_'.
        i += col.length() + 1;
        headers.add(createColumn(col, headerTexts.getLabel(col)));
      }
    }
    catch (UnsupportedEncodingException e)
    {
      // The encoding failure is rethrown unchecked, keeping only its message.
      throw new RuntimeException(e.getMessage());
    }
  }

  private static Element createColumn(String col, String text) {
    TitledItem column = new TitledItem(col, text);
    // Called once so the header loads its value from settings before it is shown.
    column.isSelectable();
    return column;
  }

  /**
   * Static access to started for RefreshTask.
   */
  public static boolean isStarted(Screen screen)
  {
    return screen.started;
  }

  public static boolean setStarted(Screen screen, boolean started)
  {
    screen.started = started;
    return started;
  }
}
