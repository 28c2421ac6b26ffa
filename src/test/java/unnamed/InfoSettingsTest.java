/*
 * Walks through speed dial, news, international lists, announcements, column settings, help, about
 * and exit on one phone booted with a 300 ms refresh period. Name order plus the letter prefixes
 * make the tests run as a chain: b_ dials the number a_ saved, g_ starts from the 12 columns f_
 * left, and z_ runs last because it ends the app. open clears the request log before pressing 選單
 * and the item digits, so arg, which returns the oldest match, sees only what the menu path sent.
 * k_ checks RecordStoreUtil directly.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import quoteserver.QuoteServer.Request;

/** Speed dial, news, indices, announcements, columns, help and about, and last the exit, on one phone; then the rules they rest on. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class InfoSettingsTest {
    /**
     * One Phone per JVM, shared in order by every test.
     */
    private static Phone phone;
    private static MainMenu main;

    @BeforeClass
    public static void boot() throws Exception {
        // Adds or replaces the JAD's Refresh-Period line; b_ and z_ time their silence checks in
        // multiples of these 300 ms.
        phone = new Phone("Refresh-Period: 300");
        main = phone.toMainPage();
    }

    @AfterClass
    public static void stop() throws Exception {
        phone.stop();
    }

    /** 選單, then the numbered items given (e.g. "53" = 設定說明 → 自選欄位設定). */
    private static void open(String items) throws Exception {
        phone.server.clearRequests();
        phone.press(Phone.LEFT_SOFT);
        // A digit char is also its key code, e.g. '5' is 53.
        for (char c : items.toCharArray()) phone.press(c);
    }

    private static void press(int key, int times) throws Exception {
        for (int i = 0; i < times; i++) phone.press(key);
    }

    private static String arg(String command) throws Exception {
        phone.waitFor("request " + command, () -> phone.server.getRequests().stream().anyMatch(r -> r.command().equals(command)));
        // Unlike a newest-first search, this returns the first matching request since the last
        // open.
        for (Request r : phone.server.getRequests()) if (r.command().equals(command)) return r.argument();
        return null;
    }

    /** Waits for a list page of this type with n rows. */
    private static <T extends ScrollScreen> T list(Class<T> type, int n) throws Exception {
        T page = phone.waitForPage(type);
        // Polls the row count on the page captured when it first appeared.
        phone.waitFor(n + " rows", () -> page.size() == n);
        return page;
    }

    private static String text(SelectableList page, int row) {
        return ((TextLabel) page.getItem(row)).text;
    }

    /** The text a ResponseWaitScreen shows under its title once the reply came. */
    private static String reply(String title) throws Exception {
        ResponseWaitScreen page = phone.waitForPage(ResponseWaitScreen.class);
        // The page holds the title alone until the reply adds the body as a second item.
        phone.waitFor("reply", () -> page.items.size() == 2);
        assertEquals(title, ((TextLabel) page.items.getItem(0)).text);
        return ((TextLabel) page.items.getItem(1)).text;
    }

    private static String columns() {
        StringBuilder keys = new StringBuilder();
        // Joins the header titles, each followed by '_', e.g. titles a and b give "a_b_", the form
        // the saved columns string is compared in.
        for (int j = 0; j < main.getHeader().size(); j++) keys.append(((TitledItem) main.getHeader().getItem(j)).getTitle()).append('_');
        return keys.toString();
    }

    @Test
    public void a_speedDialSettingKeepsTenDigits() throws Exception {
        open("52");
        phone.waitForPage(SpeedDialForm.class);
        // Eleven digits are typed; the form keeps the first ten.
        for (char c : "02123456789".toCharArray()) phone.press(c); // the 11th digit is refused
        phone.press(Phone.LEFT_SOFT);
        phone.waitForPage(MainMenu.class);
        assertEquals("0212345678", RecordStoreUtil.loadString("speedDial"));
        // Saving the number sends nothing to the server.
        assertTrue(phone.server.getRequests().isEmpty());
    }

    @Test
    public void b_speedDialCallsAndPausesTheConnection() throws Exception {
        open("2");
        // The Phone proxy records the dial URL and answers false.
        assertEquals("[tel:0212345678]", phone.platformRequests.toString());
        phone.waitForPage(MainMenu.class);
        phone.server.clearRequests();
        // 1500 ms is five 300 ms periods with no request, showing polling paused while dialing.
        Thread.sleep(1500); // five refresh periods
        assertTrue(phone.server.getRequests().isEmpty());
        phone.press(Phone.DOWN); // any key resumes
        phone.waitFor("polling again", () -> !phone.server.getRequests().isEmpty());
        // Restores the first row.
        phone.press(Phone.UP);
    }

    @Test
    public void c_industryNewsCategoriesHeadlinesAndArticle() throws Exception {
        open("41");
        assertEquals("-", arg("d"));
        NewsMenu menu = list(NewsMenu.class, 3);
        assertEquals("國際財經", text(menu, 1));
        phone.press(Phone.DOWN);
        phone.press(Phone.FIRE);
        assertEquals("N2|0|10|", arg("a"));
        NewsListScreen news = list(NewsListScreen.class, 2);
        assertEquals("05/15 國際油價小幅上揚", text(news, 1));
        phone.press(Phone.DOWN);
        phone.press(Phone.FIRE);
        assertEquals("國際油價本週小幅上揚，市場關注供給變化。", reply("05/15 國際油價小幅上揚"));
        assertEquals("A202", arg("f"));
        phone.press(Phone.RIGHT_SOFT);
        // Leaving the article returns to the same list instance.
        assertSame(news, phone.waitForPage(NewsListScreen.class));
        phone.press(Phone.RIGHT_SOFT);
        phone.waitForPage(MainMenu.class);
    }

    @Test
    public void d_internationalListsColourAndPadTheirRows() throws Exception {
        String[] files = {"asiaindex", "usindex", "euindex", "usequity", "usadr"};
        for (int i = 0; i < files.length; i++) {
            // File i belongs to menu item 4 + (i + 2), e.g. i = 0 gives "42" and asiaindex.
            open("4" + (i + 2));
            assertEquals(files[i] + ".isc", arg("n"));
            StockListScreen page = phone.waitForPage(StockListScreen.class);
            phone.waitFor("rows", () -> page.getItemCount() > 0);
            if (i == 3) {
                // stand-in rows: 425.5|3.25, 178.3|-.2, 212|0
                String[][] cells = {{"425.50", "↑3.25"}, {"178.30", "↓0.20"}, {"212.00", "0"}};
                // Rise, fall and no change: 3.25 shows as ↑3.25 in red, -.2 as ↓0.20 in green, 0
                // as 0 in white; prices are padded to two decimals.
                int[] colours = {0xff0000, 0x00ff00, 0xffffff};
                assertEquals(3, page.getItemCount());
                for (int r = 0; r < 3; r++) {
                    HorizontalLayout row = page.getRow(r);
                    // Cell 3 of each row holds the date.
                    assertEquals("05/16", ((TextItem) row.getItem(3)).text);
                    for (int c = 1; c <= 2; c++) {
                        assertEquals(cells[r][c - 1], ((TextItem) row.getItem(c)).text);
                        assertEquals(colours[r], ((TextItem) row.getItem(c)).textColor);
                    }
                }
            }
            phone.press(Phone.RIGHT_SOFT);
            phone.waitForPage(MainMenu.class);
        }
    }

    @Test
    public void e_announcements() throws Exception {
        open("51");
        assertEquals("wm|0|10|", arg("9"));
        NewsListScreen news = list(NewsListScreen.class, 3);
        assertEquals("05/17 系統維護公告", text(news, 0));
        phone.press(Phone.RIGHT_SOFT);
        phone.waitForPage(MainMenu.class);
    }

    @Test
    public void f_savedColumnsRebuildTheQuotePageAndTheNextStart() throws Exception {
        open("53");
        // Thirteen columns before the delete; twelve remain after it.
        ColumnSettingsScreen columns = list(ColumnSettingsScreen.class, 13);
        phone.press(Phone.FIRE); // on 名稱: 刪除
        press(Phone.DOWN, 2);
        phone.press(Phone.FIRE);
        phone.waitForPage(ColumnSettingsScreen.class);
        phone.press(Phone.FIRE); // on 成交價: 移動 two rows down
        phone.press(Phone.FIRE);
        phone.waitForPage(ConfirmColumnScreen.class);
        int rows = ((ItemList) columns.items).getRowCount();
        press(Phone.DOWN, 2);
        phone.press(Phone.FIRE);
        // The moved column lands at index 2 * rows.
        assertEquals(2 * rows, columns.selectedIndex);
        phone.press(Phone.LEFT_SOFT); // 儲存離開
        phone.waitForPage(MainMenu.class);
        String saved = RecordStoreUtil.loadString("columns1");
        assertFalse(saved.startsWith("n_"));
        // Twelve keys remain after deleting one of thirteen.
        assertEquals(12, saved.split("_").length);
        // Each key before it is one character plus '_', so index 2 * rows starts at character 4 *
        // rows, e.g. rows = 3 gives index 6 and character 12.
        assertEquals('z', saved.charAt(4 * rows));
        assertEquals(saved, columns());
        // The quote rows are rebuilt after the save, so the test waits until row 0 has 12 cells.
        phone.waitFor("rows rebuilt", () -> main.getRow(0).size() == 12);
        assertEquals(saved.substring(0, 1), ((FlashItem) main.getRow(0).getItem(0)).title);
        // what the next start reads
        MainMenu next = (MainMenu) Screen.createScreen();
        // Detaches the extra page so it does not stay registered with the factory.
        FactoryHolder.get().removeListener(next);
        assertEquals(12, next.getHeader().size());
        assertEquals(saved.substring(0, 1), ((TitledItem) next.getHeader().getItem(0)).getTitle());
        assertTrue(phone.server.getRequests().isEmpty());
    }

    @Test
    public void g_columnSettingsKeepOneColumnAndRestore() throws Exception {
        open("53");
        ColumnSettingsScreen columns = list(ColumnSettingsScreen.class, 12);
        // Twelve deletes are tried; the last one is refused, so one column stays.
        for (int i = 0; i < 12; i++) { // the last delete is refused
            phone.press(Phone.FIRE);
            press(Phone.DOWN, 2);
            phone.press(Phone.FIRE);
        }
        assertEquals(1, columns.size());
        String left = ((TitledItem) columns.getItem(0)).getTitle();
        phone.press(Phone.FIRE); // 新增 offers only the unused keys
        phone.press(Phone.DOWN);
        phone.press(Phone.FIRE);
        phone.waitForPage(AddColumnScreen.class);
        phone.press(Phone.FIRE);
        assertEquals(2, columns.size());
        // The added column goes in at index 0, ahead of the one that was left.
        assertNotEquals(left, ((TitledItem) columns.getItem(0)).getTitle());
        assertEquals(left, ((TitledItem) columns.getItem(1)).getTitle());
        // Restores the full twelve columns; LEFT_SOFT then saves and leaves.
        phone.press(Phone.RIGHT_SOFT); // 還原
        assertEquals(12, columns.size());
        phone.press(Phone.LEFT_SOFT);
        phone.waitForPage(MainMenu.class);
        assertEquals(12, main.getHeader().size());
    }

    @Test
    public void h_newsListOffersTheNextPageAfterExactlyTenRows() throws Exception {
        open("41");
        list(NewsMenu.class, 3);
        phone.press(Phone.UP);
        phone.press(Phone.FIRE); // 產業動態: 10 articles
        NewsListScreen news = list(NewsListScreen.class, 11);
        assertEquals("下10則新聞..", text(news, 10));
        press(Phone.DOWN, 10);
        phone.server.clearRequests();
        phone.press(Phone.FIRE);
        // Exactly ten articles on page one, so the next-page row asks for offset 10.
        assertEquals("N1|10|10|", arg("a"));
        // The cast throws until a BackAction page shows; waitFor counts that as false.
        phone.waitFor("無資料", () -> ((TextLabel) ((BackAction) phone.page()).titleItem).text.equals("無資料"));
        phone.press(Phone.RIGHT_SOFT);
        phone.waitForPage(MainMenu.class);
    }

    @Test
    public void i_helpTopics() throws Exception {
        open("55");
        HelpTopicList topics = list(HelpTopicList.class, 16);
        // Five DOWN presses select the sixth of the sixteen topics.
        press(Phone.DOWN, 5);
        phone.press(Phone.FIRE);
        assertEquals("快速撥號會撥出設定的電話號碼，撥號時報價連線會暫停。", reply("快速撥號"));
        // Help text is loaded through an "h" request naming a resource path.
        assertEquals("clsloader:help/dial.txt", arg("h"));
        phone.press(Phone.RIGHT_SOFT);
        assertSame(topics, phone.waitForPage(HelpTopicList.class));
        phone.press(Phone.RIGHT_SOFT);
        phone.waitForPage(MainMenu.class);
    }

    @Test
    public void j_about() throws Exception {
        open("56");
        // The title is built from the MIDlet-Name property.
        assertTrue(reply("關於" + phone.midlet().getAppProperty("MIDlet-Name")).startsWith("模擬報價服務"));
        assertEquals("clsloader:help/about.txt", arg("h"));
        phone.press(Phone.RIGHT_SOFT);
        phone.waitForPage(MainMenu.class);
    }

    @Test
    public void k_recordStoreUtilSavesLoadsAndReportsAbsentStores() throws Exception {
        assertNull(RecordStoreUtil.loadString("noSuchStore"));
        assertEquals(0, RecordStoreUtil.countRecords("noSuchStore"));
        RecordStoreUtil.saveString("h10Store", "一");
        // The second save replaces the first, so the store keeps one record.
        RecordStoreUtil.saveString("h10Store", "二_");
        assertEquals("二_", RecordStoreUtil.loadString("h10Store"));
        assertEquals(1, RecordStoreUtil.countRecords("h10Store"));
    }

    @Test
    public void z_exitConfirmedDestroysTheApp() throws Exception {
        // Named z_ so it runs last under name order, since the app ends here.
        open("6");
        phone.waitForPage(ExitConfirmDialog.class);
        phone.press(Phone.FIRE); // 確定
        phone.waitFor("exit", () -> phone.exited);
        // Lets requests already in flight arrive before the log is cleared.
        Thread.sleep(300);
        phone.server.clearRequests();
        // 1200 ms, four refresh periods, with no request shows polling stopped after exit.
        Thread.sleep(1200);
        assertTrue(phone.server.getRequests().isEmpty());
    }
}
