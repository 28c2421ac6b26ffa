package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import quoteserver.QuoteServer.Request;

/** Quote page, main menu, list switch, idle pause and notices on one phone, in that order (the notices end with the exit of the "I" dialog). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class QuotePageTest {
    /**
     * Created once in start() and stopped once in stop(), so every test sees the connection, lists
     * and pages the earlier tests left.
     */
    private static Phone phone;
    /**
     * The page returned by the single toMainPage call; later tests use assertSame against it to
     * check that going back reuses this instance.
     */
    private static MainMenu main;

    @BeforeClass
    public static void start() throws Exception {
        // Properties are passed as "Name: value" lines, the same form the other classes use for
        // Refresh-Period, Trial-Days and Pull-Url.
        phone = new Phone("Disconnect-Delay: 1500");
        // Set before reaching the main page, so the first quotes come from 09:30:00; a_ later
        // moves the clock to 11:00:00 and waits for a changed price.
        phone.server.setMarketTime("09:30:00");
        // Runs the whole start-up, from the intro through confirmation and login, to the quote
        // page.
        main = phone.toMainPage();
    }

    @AfterClass
    public static void stop() throws Exception {
        phone.stop();
    }

    @Test
    public void a_rowsFollowTheListAndUpdate() throws Exception {
        WatchList list = FactoryHolder.get().getStore().getSelected();
        // Rows arrive asynchronously after login, so this polls until the row count matches the
        // selected list's size.
        phone.waitFor("one row per stock", () -> main.getItemCount() == list.size());
        HorizontalLayout header = main.getHeader();
        StringBuilder keys = new StringBuilder();
        // Joins every header title with a trailing '_' so the whole column order is checked in one
        // assertion; 14 titles give "n_z_..._%_".
        for (int j = 0; j < header.size(); j++) keys.append(((TitledItem) header.getItem(j)).getTitle()).append('_');
        assertEquals("n_z_d_s_b_a_g_f_h_l_v_o_%_", keys.toString());
        for (int i = 0; i < list.size(); i++) {
            HorizontalLayout row = main.getRow(i);
            // Every row carries one cell per header column.
            assertEquals(header.size(), row.size());
            // Column 0 holds the row's stock key, in the same order as the watch list; column 1 is
            // always the "z" cell.
            assertEquals(list.getKeyAt(i), ((FlashItem) row.getItem(0)).getSettings().getName());
            assertEquals("z", ((FlashItem) row.getItem(1)).title);
        }
        // UP on the top row and LEFT at the first column change nothing; DOWN/UP move the row.
        phone.press(Phone.UP);
        // The selection starts on row 0 and the first column, so this UP and LEFT press against
        // the edges and leave the index at 0.
        phone.press(Phone.LEFT);
        assertEquals(0, main.getSelectedIndex());
        phone.press(Phone.DOWN);
        assertEquals(1, main.getSelectedIndex());
        // getAttributes hands back the selected row's record object itself, which assertSame
        // checks by identity.
        assertSame(list.getItem(list.getKeyAt(1)), main.getAttributes());
        // Back to row 0 before the column checks.
        phone.press(Phone.UP);
        // RIGHT scrolls the columns, the first one stays put.
        Component name = main.getRow(0).getItem(0), last = main.getRow(0).getItem(1);
        // Positions are taken before scrolling; the waits compare the live getX values against
        // these.
        int nameX = name.getX(), lastX = last.getX();
        phone.press(Phone.RIGHT);
        // Scrolling takes effect asynchronously: the "z" cell's x must drop while the name cell's
        // x stays the same.
        phone.waitFor("columns scrolled", () -> last.getX() < lastX);
        assertEquals(nameX, name.getX());
        phone.press(Phone.LEFT);
        // LEFT restores the exact original offset.
        phone.waitFor("columns back", () -> last.getX() == lastX);
        // The market moves on: a later "c" reply changes the last price in the row.
        Cell price = (Cell) last;
        String before = price.text;
        // Moves the server's clock forward, so its next "c" reply carries different prices.
        phone.server.setMarketTime("11:00:00");
        // Up to 40 rounds of 250 ms, about 10 s, ending as soon as the text changes.
        for (int k = 0; k < 40 && price.text.equals(before); k++) {
            phone.press(Phone.UP); // keeps the connection from going idle
            Thread.sleep(250);
        }
        assertNotEquals(before, price.text);
        // The shown text equals the record's current "z" value, so the cell redraws from its
        // settings.
        assertEquals(price.getSettings().getValue("z"), price.text);
    }

    @Test
    public void b_mainMenuItemsReachTheirScreens() throws Exception {
        // Index i is reached with key '1' + i; null marks the second item, which raises a notice
        // instead of opening a screen.
        Class<?>[] screens = {ExtendedStockMenu.class, null, StockListMenu.class, IndexMenu.class,
                SettingsMenu.class, ExitConfirmDialog.class, WatchlistScreen.class};
        for (int i = 0; i < screens.length; i++) {
            phone.press(Phone.LEFT_SOFT);
            SpeedDialMenu menu = phone.waitForPage(SpeedDialMenu.class);
            // Seven items, one for each entry in screens.
            assertEquals(7, menu.size());
            phone.press('9'); // no 9th item: the menu stays
            // assertSame shows the '9' press neither replaced nor reopened the menu.
            assertSame(menu, phone.page());
            // The char arithmetic gives the item's digit key; for example, i = 6 presses '7'.
            phone.press('1' + i);
            if (screens[i] == null) {
                // 快速撥號 without a number: back to the list with a notice.
                phone.waitFor("notice", () -> phone.overlay() instanceof ContinueCommand);
                assertEquals("請至設定說明->快速撥號設定", ((TextLabel) ((ContinueCommand) phone.overlay()).valueItem).text);
                // FIRE closes the notice overlay and leaves the main page showing.
                phone.press(Phone.FIRE);
                assertNull(phone.overlay());
            } else {
                phone.waitForPage(screens[i]);
                // The right soft key leaves each screen and returns to the quote page.
                phone.press(Phone.RIGHT_SOFT);
            }
            // Each return lands on the same MainMenu instance as at start-up.
            assertSame(main, phone.waitForPage(MainMenu.class));
        }
        // FIRE on the quote page opens ExtendedStockMenu directly, just like menu item 1.
        phone.press(Phone.FIRE);
        phone.waitForPage(ExtendedStockMenu.class);
        phone.press(Phone.RIGHT_SOFT);
        phone.waitForPage(MainMenu.class);
        // On the quote page the right soft key opens the exit confirmation; on the dialog it
        // cancels, so the app keeps running.
        phone.press(Phone.RIGHT_SOFT);
        phone.waitForPage(ExitConfirmDialog.class);
        phone.press(Phone.RIGHT_SOFT);
        phone.waitForPage(MainMenu.class);
        assertFalse(phone.exited);
    }

    @Test
    public void c_switchingTheListReloadsThePage() throws Exception {
        ItemListManager lists = FactoryHolder.get().getStore();
        // The preloaded store holds three watch lists.
        assertEquals(3, lists.size());
        phone.press(Phone.LEFT_SOFT);
        // Item 7 opens the list chooser, the last entry of b_'s table.
        phone.press('7');
        WatchlistScreen screen = phone.waitForPage(WatchlistScreen.class);
        assertEquals(3, screen.size());
        phone.press('9'); // no 9th list
        assertSame(screen, phone.page());
        // Cleared here so the pattern below only matches requests caused by the switch.
        phone.server.clearRequests();
        // DOWN then FIRE picks the second list.
        phone.press(Phone.DOWN);
        phone.press(Phone.FIRE);
        assertSame(main, phone.waitForPage(MainMenu.class));
        assertEquals("自選2", lists.getSelected().getName());
        // Requires a "0" request naming the new list, then a later "c" request with argument "-";
        // the ".*" parts allow other requests around and between them.
        phone.waitFor("0 then c", () -> phone.server.getRequests().toString()
                .matches(".*Request\\[command=0, argument=自選2\\].*Request\\[command=c, argument=-\\].*"));
        WatchList list = lists.getSelected();
        // The new list has four stocks; this waits until both the records and the rows have caught
        // up.
        phone.waitFor("the new list's rows", () -> list.size() == 4 && main.getItemCount() == 4);
        assertEquals("ZXO17200C6.tw", ((FlashItem) main.getRow(3).getItem(0)).getSettings().getName());
        // After going idle, the next login names the list.
        phone.waitFor("idle", () -> "暫停連線".equals(field(infoBar(), "status")));
        phone.server.clearRequests();
        phone.press(Phone.DOWN);
        // A key press while idle is enough to start a new login.
        phone.waitFor("login", () -> !phone.server.getRequests().isEmpty());
        Request login = phone.server.getRequests().get(0);
        assertEquals("0d", login.command());
        // The login argument ends with "|" followed by the selected list's name, so the server
        // reloads that list.
        assertTrue(login.argument(), login.argument().endsWith("|自選2"));
    }

    @Test
    public void d_idleAndPauseStopTheConnectionAKeyResumesIt() throws Exception {
        // The key press at the end of c_ reconnected, so this waits for the connection to go idle
        // again.
        phone.waitFor("idle", () -> "暫停連線".equals(field(infoBar(), "status")));
        phone.server.clearRequests();
        // 2500 ms with no requests at all shows nothing is polled while idle.
        Thread.sleep(2500);
        assertEquals(List.of(), phone.server.getRequests());
        phone.press(Phone.DOWN);
        phone.waitFor("login", () -> phone.server.getRequests().size() > 0);
        assertEquals("0d", phone.server.getRequests().get(0).command());
        // Waits for the connected status so the pause below has a visible effect.
        phone.waitFor("connected", () -> "連線中".equals(field(infoBar(), "status")));
        // pauseApp pauses at once; startApp resumes with a login and keeps the page.
        MIDletBridge.getMIDletAccess(phone.midlet()).pauseApp();
        // Checked without waiting, because the status changes during the pauseApp call itself.
        assertEquals("暫停連線", field(infoBar(), "status"));
        phone.server.clearRequests();
        MIDletBridge.getMIDletAccess(phone.midlet()).startApp();
        phone.waitFor("login", () -> phone.server.getRequests().size() > 0);
        assertEquals("0d", phone.server.getRequests().get(0).command());
        // Resuming keeps the same quote page rather than restarting the flow.
        assertSame(main, phone.page());
    }

    @Test
    public void e_noticesMarqueeAndClock() throws Exception {
        // The info bar's private message field holds the marquee text received after login.
        assertTrue(((String) field(infoBar(), "message")).startsWith("歡迎使用模擬報價服務"));
        // getCurrent returns the clock as hh:mm:ss.
        assertTrue(((InfoBar) infoBar()).getCurrent().matches("\\d\\d:\\d\\d:\\d\\d"));
        // Queues an "E" message on the server; it is delivered with the reply to the next login.
        phone.server.push("E:查無此代碼;");
        relogin(); // the login reply carries the notice
        phone.waitFor("notice", () -> phone.overlay() instanceof ContinueCommand);
        assertEquals("錯誤通知", ((TextLabel) ((ContinueCommand) phone.overlay()).titleItem).text);
        assertEquals("查無此代碼", ((TextLabel) ((ContinueCommand) phone.overlay()).valueItem).text);
        // lastMessageTime on the current displayable was stamped within the last 5 s, when the
        // notice was shown.
        long shown = (Long) field(phone.current(), "lastMessageTime");
        assertTrue(System.currentTimeMillis() - shown < 5000);
        // FIRE on an "E" notice only closes it; the app keeps running.
        phone.press(Phone.FIRE);
        assertNull(phone.overlay());
        assertFalse(phone.exited);
        phone.server.push("F:服務已停止;");
        relogin();
        // An "F" message shows an ExitCommand overlay instead of a ContinueCommand.
        phone.waitFor("fatal notice", () -> phone.overlay() instanceof ExitCommand);
        ((MarketCanvas) phone.current()).removePage((TitledScreen) phone.overlay()); // its button would exit
        // The fields are split on '|': the second becomes the dialog's value text, the third its
        // title bar text, and the fourth the URL requested when the dialog is confirmed.
        phone.server.push("I:新版通知|已有新版本|前往下載|http://localhost/new;");
        relogin();
        phone.waitFor("dialog", () -> phone.overlay() instanceof ExitDialog);
        ExitDialog dialog = (ExitDialog) phone.overlay();
        assertEquals("已有新版本", ((TextLabel) dialog.valueItem).text);
        assertEquals("前往下載", dialog.titleBar.text);
        phone.press(Phone.FIRE);
        // FIRE opens the URL as a platform request and then exits the app, which is why this test
        // must run last.
        phone.waitFor("exit", () -> phone.exited);
        assertEquals(List.of("http://localhost/new"), phone.platformRequests);
    }

    /**
     * pauseApp drops the connection at once; the key press then starts a fresh login, and that
     * reply carries whatever message was pushed.
     */
    private static void relogin() throws Exception {
        MIDletBridge.getMIDletAccess(phone.midlet()).pauseApp();
        phone.press(Phone.DOWN);
    }


    /**
     * infoBar is a private field of the current displayable, read by reflection.
     */
    private static Object infoBar() throws Exception {
        return field(phone.current(), "infoBar");
    }

    /**
     * getDeclaredField only looks at the object's own class, not its superclasses, and throws
     * NoSuchFieldException when the field is absent; setAccessible opens private fields.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
