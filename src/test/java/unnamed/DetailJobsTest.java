/*
 * Drives the details menu of the quote page's selected row through one shared Phone, with the
 * quote server's clock pinned at 09:30, and checks both the request each item sends and the page
 * it opens. details opens the menu with FIRE and picks item n. act clears the server's request log
 * just before a key press, so last only sees requests that followed it. await and back poll for
 * the next page. The tests share the phone and the row selection, so each one ends back on the
 * main page with the first row selected again.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import quoteserver.QuoteServer;

/** The details menu (FIRE on a row, ExtendedStockMenu) and its pages, market clock frozen at 09:30. */
public class DetailJobsTest {
    /**
     * Static because Phone allows one instance per JVM; booted once in boot and destroyed in stop.
     */
    private static Phone phone;
    private static MainMenu main;

    @BeforeClass
    public static void boot() throws Exception {
        phone = new Phone();
        // Set before the main page loads, so every request in the class sees 09:30; the minute
        // chart's six points rest on it.
        phone.server.setMarketTime("09:30:00");
        main = phone.toMainPage();
    }

    @AfterClass
    public static void stop() throws Exception {
        phone.stop();
    }

    /** Opens item n (1-7) of the details menu for the selected row. */
    private static void details(int n) throws Exception {
        phone.waitForPage(MainMenu.class);
        phone.press(Phone.FIRE);
        phone.waitForPage(ExtendedStockMenu.class);
        // '0' + n is the key code of digit n, e.g. n = 4 gives 52, the '4' key; a single digit
        // needs n from 1 to 9.
        act('0' + n);
    }

    /** Forgets the requests so far and presses the key. */
    private static void act(int key) throws Exception {
        phone.server.clearRequests();
        phone.press(key);
    }

    /** The argument of the newest request with this command since the last act. */
    private static String last(String command) throws Exception {
        // Waiting until a match exists lets the backward loop below return before its index drops
        // under zero.
        phone.waitFor("a " + command + " request", () -> phone.server.getRequests().stream().anyMatch(r -> r.command().equals(command)));
        List<QuoteServer.Request> r = phone.server.getRequests();
        // Scans from the end, so when a command was sent twice the newest argument wins.
        for (int i = r.size() - 1; ; i--) if (r.get(i).command().equals(command)) return r.get(i).argument();
    }

    private static <T> T await(Class<T> type, java.util.function.Predicate<T> ready) throws Exception {
        // A cast or lookup that throws inside ready counts as false in waitFor, so predicates may
        // read data that has not arrived yet.
        phone.waitFor(type.getSimpleName(), () -> type.isInstance(phone.page()) && ready.test(type.cast(phone.page())));
        return type.cast(phone.page());
    }

    private static void back() throws Exception {
        // Leaves the detail page and waits for the list, so the next details call starts from
        // MainMenu.
        phone.press(Phone.RIGHT_SOFT);
        phone.waitForPage(MainMenu.class);
    }

    @Test
    public void bestFiveOfAStockAndDetailOfAnIndex() throws Exception {
        // Read before opening, so assertSame below shows the chart page holds this very row
        // object.
        SettingsStore stock = main.getAttributes();
        details(1);
        StringChart page = await(StringChart.class, p -> true);
        assertSame(stock, page.pendingContent);
        assertTrue(page.items.getItem(page.size() - 1) instanceof BestPricePanel);
        back();
        // Three DOWN presses select the fourth row, the index; the loop at the end of the test
        // restores the first row.
        for (int i = 0; i < 3; i++) phone.press(Phone.DOWN);
        assertEquals("IX0001.tw", main.getAttributes().getName());
        details(1);
        // Compares exact classes, so a subclass page would fail here.
        assertEquals(ChartBase.class, await(ChartBase.class, p -> true).getClass());
        back();
        details(3); // an index has no company news: the news categories instead
        await(NewsMenu.class, p -> p.size() == 3);
        back();
        for (int i = 0; i < 3; i++) phone.press(Phone.UP);
    }

    @Test
    public void minuteChartLoadsSlotsThenAsksOnlyForNewOnes() throws Exception {
        details(2);
        // The row's own "%" value is echoed in the request argument.
        String pct = (String) main.getAttributes().getValue("%");
        assertEquals("2301.tw|" + pct + "|0||", last("6"));
        // Six points cover 09:00 to 09:30; the cast throws until "5" is filled, which waitFor
        // treats as not ready.
        await(IntradayScreen.class, p -> ((MinuteDataset) p.params.getValue("5")).pointCount == 6); // 09:00-09:30
        back();
        details(2);
        // The reopened chart sends 6, the slot count it already holds, so only later slots are
        // asked for.
        assertTrue(last("6").endsWith("|6||"));
        await(IntradayScreen.class, p -> true);
        back();
    }

    @Test
    public void stockNewsPagesByTenAndOpensAnArticle() throws Exception {
        details(3);
        assertEquals("2301.tw|0|10|", last("w"));
        // Eleven rows: ten headlines plus the trailing next-page label.
        NewsListScreen list = await(NewsListScreen.class, p -> p.size() == 11);
        assertEquals("下10則新聞..", ((TextLabel) list.getItem(10)).text);
        // Ten DOWN presses move from row 0 to row 10, the label.
        for (int i = 0; i < 10; i++) phone.press(Phone.DOWN);
        act(Phone.FIRE);
        // The offset moves from 0 to 10 with the same page size of 10.
        assertEquals("2301.tw|10|10|", last("w"));
        // p != list requires a new page instance; two rows answer the second page.
        await(NewsListScreen.class, p -> p != list && p.size() == 2);
        act(Phone.FIRE);
        await(ResponseWaitScreen.class, p -> true);
        assertEquals("W2301K", last("f"));
        // Leaves the article; back then leaves the list.
        phone.press(Phone.RIGHT_SOFT);
        back();
    }

    @Test
    public void candleChartCursorIndicatorsAndZoom() throws Exception {
        details(4);
        assertEquals("2301.tw|24/05/17|1|44", last("u")); // the live candle counts as one of 45
        ChartScreen chart = await(ChartScreen.class, p -> p.candles != null);
        // 45 candles: the 44 asked for plus the live one.
        assertEquals(45, chart.candles.getCount());
        phone.press(Phone.LEFT);
        // LEFT moves the cursor one candle back, so the crosshair shows the previous day's date.
        assertEquals(1, chart.settings.offset);
        assertEquals("24/05/16", ((TextLabel) chart.crosshair.getItem(0)).text);
        phone.press(Phone.RIGHT);
        assertEquals(0, chart.settings.offset);
        Class<?>[] lower = {VolumeBars.class, ExpMovingAverageBar.class, EmaChart.class, RsiChart.class,
            SlidingWindowValues.class, WilliamsChart.class, IndicatorBars.class, MovingAverageBar.class};
        // Menu items 1 to 8 each add a lower series, and the newest is the last item of the row
        // group.
        for (int i = 0; i < lower.length; i++) {
            phone.press(Phone.LEFT_SOFT);
            // '1' + i is the key of digit i + 1.
            phone.press('1' + i);
            RowGroup series = chart.volumeChart.rowGroup;
            assertEquals(lower[i], series.getItem(series.size() - 1).getClass());
        }
        // Zoom is checked relative to the starting level: item 9 adds 3, the last item takes it
        // back off.
        int level = chart.settings.level;
        phone.press(Phone.LEFT_SOFT);
        phone.press('9'); // 放大
        assertEquals(level + 3, chart.settings.level);
        phone.press(Phone.LEFT_SOFT);
        phone.press(Phone.UP); // 縮小, the last item
        phone.press(Phone.FIRE);
        assertEquals(level, chart.settings.level);
        // Zooming keeps the same chart page instead of opening a new one.
        assertSame(chart, phone.page());
        back();
    }

    @Test
    public void ticksLatestPagedAndEmpty() throws Exception {
        details(5);
        // Item 5 asks with -1 and a count of 20, while item 6 starts from offset 0.
        assertEquals("2301.tw|-1|20", last("0a"));
        UpdateScreen latest = await(UpdateScreen.class, p -> p.getItemCount() == 20);
        act(Phone.LEFT_SOFT); // 更新
        // The refresh soft key builds a new page (p != latest) with another 20 ticks.
        await(UpdateScreen.class, p -> p != latest && p.getItemCount() == 20);
        back();
        details(6);
        assertEquals("2301.tw|0|20", last("0a"));
        await(PagedScreen.class, p -> p.getItemCount() == 20);
        // FIRE opens the page's menu: '2' asks for offset 20, '1' for offset 0, '3' returns to the
        // list.
        phone.press(Phone.FIRE);
        act('2');
        assertEquals("2301.tw|20|20", last("0a"));
        await(PagedScreen.class, p -> p.totalCount == 20 && p.getItemCount() == 20);
        phone.press(Phone.FIRE);
        act('1');
        assertEquals("2301.tw|0|20", last("0a"));
        await(PagedScreen.class, p -> p.totalCount == 0 && p.getItemCount() == 20);
        phone.press(Phone.FIRE);
        phone.press('3');
        phone.waitForPage(MainMenu.class);

        phone.server.setMarketTime("08:50:00"); // no trade yet: an empty reply
        details(5);
        // Before any trade the reply is empty and a notice page titled 通知 appears instead of
        // ticks.
        await(BackAction.class, p -> ((TextLabel) p.titleItem).text.equals("通知"));
        back();
        phone.server.setMarketTime("09:30:00");
        phone.press(Phone.DOWN);
        // The next row, 1111.tw, is selected; its ticks must land on its own UpdateScreen.
        details(5); // the emptied page must not take this reply
        await(UpdateScreen.class, p -> p.params.getName().equals("1111.tw") && p.getItemCount() == 20);
        back();
        // Restores the first row for later tests.
        phone.press(Phone.UP);
    }

    @Test
    public void quickQueryOpensTheDetailPageLoadingAStockNotInTheList() throws Exception {
        details(7);
        phone.waitForPage(QuickQueryScreen.class);
        for (char c : "4101".toCharArray()) phone.press(c);
        // act clears the request log, then submits the typed code.
        act(Phone.LEFT_SOFT);
        // 4101 is not a row of the list, so the app asks the server for it with "0i".
        assertEquals("4101.tw", last("0i"));
        DataLoadScreen page = await(DataLoadScreen.class, p -> p.pendingContent != null);
        assertEquals("4101.tw", page.pendingContent.getValue("@"));
        // Cleared again so the "0j" below can only come from leaving the page.
        phone.server.clearRequests();
        back();
        assertEquals("4101.tw", last("0j"));
        details(7);
        for (char c : "2301".toCharArray()) phone.press(c);
        act(Phone.LEFT_SOFT);
        assertEquals("2301.tw", await(StringChart.class, p -> true).pendingContent.getName());
        // 2301 is a row of the list, so its page opens from the row's data with no "0i" request.
        assertFalse(phone.server.getRequests().stream().anyMatch(r -> r.command().equals("0i")));
        back();
    }
}
