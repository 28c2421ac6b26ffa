/*
 * Exercises adding, deleting and moving watch-list stocks through the menus of one shared phone,
 * checking each step's server request and the quote page's rows that follow. Tests run in name
 * order and build on each other: stocks added by b_ to g_ stay for the delete and move steps, and
 * zLastStockCannotBeDeleted empties the list at the very end. The request log is cleared before
 * every test. editMenu and marketMenu walk the menu path by key presses, pick waits for a list
 * page to fill and chooses a row, and arg waits for a command and returns the argument of its
 * first occurrence.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextField;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import quoteserver.QuoteServer.Request;

/** 自選設定 add (code, categories, futures, options, name), delete and move, and ListScreen's empty reply. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WatchListEditTest {
    private static Phone phone;
    private static MainMenu main;

    @BeforeClass
    public static void boot() throws Exception {
        phone = new Phone();
        main = phone.toMainPage();
    }

    @AfterClass
    public static void stop() throws Exception {
        phone.stop();
    }

    @Before
    public void clearRequests() {
        // Without this, arg could return a matching request from an earlier test instead of this
        // one's.
        phone.server.clearRequests();
    }

    /** 選單 → 3.自選設定 → item of StockListMenu. */
    private static void editMenu(int item) throws Exception {
        // The menu opens on its first item, so two DOWN presses reach the third entry.
        phone.press(Phone.LEFT_SOFT);
        phone.press(Phone.DOWN);
        phone.press(Phone.DOWN);
        phone.press(Phone.FIRE);
        // item is 0-based; the tests use 0 for add, 1 for delete and 2 for move.
        for (int i = 0; i < item; i++) phone.press(Phone.DOWN);
        phone.press(Phone.FIRE);
    }

    /** 新增自選 → item of MarketMenu. */
    private static void marketMenu(int item) throws Exception {
        editMenu(0);
        // As used below: 0 code entry, 1 listed categories, 2 OTC, 3 futures, 4 options, 5 name
        // search.
        for (int i = 0; i < item; i++) phone.press(Phone.DOWN);
        phone.press(Phone.FIRE);
    }

    /** Waits for the list page of this type to fill, then selects its row (0-based). */
    private static <T extends ListScreen> T pick(Class<T> type, int row) throws Exception {
        T list = phone.waitForPage(type);
        // Rows arrive with the server reply, so this waits until the wanted index exists.
        phone.waitFor("list rows", () -> list.size() > row);
        for (int i = 0; i < row; i++) phone.press(Phone.DOWN);
        phone.press(Phone.FIRE);
        return list;
    }

    private static String arg(String command) throws Exception {
        // Waits until some logged request has this command, then returns the argument of the first
        // such request in log order.
        phone.waitFor("request " + command, () -> phone.server.getRequests().stream().anyMatch(r -> r.command().equals(command)));
        for (Request r : phone.server.getRequests()) if (r.command().equals(command)) return r.argument();
        return null;
    }

    /** The stock keys of the quote page's rows, in order. */
    private static List<String> rows() {
        List<String> keys = new ArrayList<>();
        // Column 0 of each row holds the stock key.
        for (int i = 0; i < main.getItemCount(); i++) keys.add(((FlashItem) main.getRow(i).getItem(0)).getSettings().getName());
        return keys;
    }

    private static void waitForRow(String key) throws Exception {
        phone.waitForPage(MainMenu.class);
        phone.waitFor("row " + key, () -> rows().contains(key));
        // Equal first and last positions mean the key appears only once, with no duplicate row.
        assertEquals(rows().indexOf(key), rows().lastIndexOf(key));
    }


    private static void selectRow(int index) throws Exception {
        while (main.getSelectedIndex() != index) phone.press(main.getSelectedIndex() < index ? Phone.DOWN : Phone.UP);
    }

    @Test
    public void a_emptyCategoryReplyShowsNoDataAndGoesBack() throws Exception {
        // A one-element array lets the lambda hand the created page back to the test.
        ItemListField[] list = new ItemListField[1];
        // callSerially runs showPage on the UI thread; the fourth argument is the page size, as
        // the "|0|50|" and "|2|2|" arguments in later tests show.
        Display.getDisplay(phone.midlet()).callSerially(() -> AppState.showPage(list[0] = new ItemListField("上市類股", "i", "NONE", 50, 100)));
        assertEquals("NONE", arg("i"));
        // An empty reply turns the loading page into a BackAction titled "無資料", and FIRE on it
        // goes back.
        phone.waitFor("no data page", () -> phone.page() == list[0].loadingPage
                && ((TextLabel) ((BackAction) phone.page()).titleItem).text.equals("無資料"));
        phone.press(Phone.FIRE);
        phone.waitForPage(MainMenu.class);
    }

    @Test
    public void b_addByCode() throws Exception {
        marketMenu(0);
        phone.waitForPage(StockCodeScreen.class);
        for (char c : "2302".toCharArray()) phone.press(c);
        phone.press(Phone.LEFT_SOFT);
        // The typed code gets ".tw" appended in the "s" request.
        assertEquals("2302.tw", arg("s"));
        waitForRow("2302.tw");
    }

    @Test
    public void c_listedAndOtcCategories() throws Exception {
        marketMenu(1);
        assertEquals("TSE", arg("i"));
        ItemListField tse = pick(ItemListField.class, 1);
        assertEquals("水泥類", ((TextLabel) tse.getItem(1)).text);
        // Choosing row 1 sends its category code with start 0 and count 50.
        assertEquals("T01|0|50|", arg("j"));
        pick(ChartItem.class, 1);
        assertEquals("1112.tw", arg("s"));
        waitForRow("1112.tw");

        // Cleared again so arg("i") finds the OTC request rather than the earlier TSE one.
        phone.server.clearRequests();
        marketMenu(2);
        assertEquals("OTC", arg("i"));
        ItemListField otc = phone.waitForPage(ItemListField.class);
        phone.waitFor("OTC categories", () -> otc.size() == 2 && ((TextLabel) otc.getItem(0)).text.equals("生技類"));
        // The right soft key backs out without choosing anything.
        phone.press(Phone.RIGHT_SOFT);
        phone.waitForPage(MainMenu.class);
    }

    @Test
    public void d_largeCategorySplitsIntoPages() throws Exception {
        ItemListField[] list = new ItemListField[1];
        Display.getDisplay(phone.midlet()).callSerially(() -> AppState.showPage(list[0] = new ItemListField("上市類股", "i", "TSE", 2, 100)));
        // With a page size of 2, one large category becomes several rows; the wait expects five in
        // all.
        phone.waitFor("pages", () -> list[0].size() == 5 && phone.page() == list[0]);
        assertEquals("電子類1", ((TextLabel) list[0].getItem(4)).text);
        // The fifth row asks for "T03" from start 2 with count 2, i.e. its second page.
        assertEquals("T03|2|2|", list[0].rowValues.elementAt(4));
        phone.press(Phone.RIGHT_SOFT);
        phone.waitForPage(MainMenu.class);
    }

    @Test
    public void e_futures() throws Exception {
        marketMenu(3);
        assertEquals("TAIFEX", arg("i"));
        pick(ItemListField.class, 0);
        assertEquals("F01|0|50|", arg("j"));
        pick(ChartItem.class, 0);
        assertEquals("ZXF06.tw", arg("s"));
        waitForRow("ZXF06.tw");
    }

    @Test
    public void f_options() throws Exception {
        marketMenu(4);
        assertEquals("TAIOPT", arg("i"));
        // Options take three choices: "v" with the series, "x" with series and value, then "s"
        // with the contract key.
        pick(ContactList.class, 0);
        assertEquals("ZXO", arg("v"));
        CachedSelectScreen values = pick(CachedSelectScreen.class, 0);
        assertEquals("17000", values.rowValues.elementAt(0));
        assertEquals("ZXO|17000", arg("x"));
        pick(ChartItem.class, 0);
        assertEquals("ZXO17000P6.tw", arg("s"));
        waitForRow("ZXO17000P6.tw");
    }

    @Test
    public void g_nameSearch() throws Exception {
        marketMenu(5);
        // The search is a Form rather than a canvas page, so this checks the current displayable.
        phone.waitFor("search form", () -> phone.current() instanceof SearchCodeForm);
        phone.command("取消");
        phone.waitFor("canvas back", () -> phone.page() instanceof MainMenu && !(phone.current() instanceof SearchCodeForm));
        // Cancelling sends no "q" request.
        assertTrue(phone.server.getRequests().stream().noneMatch(r -> r.command().equals("q")));

        phone.server.clearRequests();
        marketMenu(5);
        phone.waitFor("search form", () -> phone.current() instanceof SearchCodeForm);
        ((TextField) ((SearchCodeForm) phone.current()).get(0)).setString("半導");
        phone.command("確定");
        // The search text goes out with the same start and count format as the category pages.
        assertEquals("半導|0|50|", arg("q"));
        pick(ChartItem.class, 0);
        assertEquals("2303.tw", arg("s"));
        waitForRow("2303.tw");
        assertFalse(phone.current() instanceof SearchCodeForm);
    }

    @Test
    public void h_delete() throws Exception {
        // Records the row count and the position of "1111.tw" before deleting it.
        int before = rows().size(), at = rows().indexOf("1111.tw");
        selectRow(at);
        editMenu(1);
        phone.waitForPage(DeleteConfirmDialog.class);
        phone.press(Phone.FIRE);
        // "t" carries the key of the selected row.
        assertEquals("1111.tw", arg("t"));
        phone.waitForPage(MainMenu.class);
        phone.waitFor("row gone", () -> rows().size() == before - 1);
        assertFalse(rows().contains("1111.tw"));
    }

    @Test
    public void i_move() throws Exception {
        List<String> before = rows();
        selectRow(3);
        editMenu(2);
        // Move mode swaps the page away from main while the selection stays on row 3.
        phone.waitFor("move mode", () -> phone.page() != main && main.getSelectedIndex() == 3);
        phone.press(Phone.UP);
        phone.press(Phone.UP);
        phone.press(Phone.LEFT_SOFT);
        // Two UP presses move row 3 to row 1, sent as "from|to|".
        assertEquals("3|1|", arg("m"));
        phone.waitForPage(MainMenu.class);
        // The expected order is built by taking out index 3 and inserting it at index 1.
        before.add(1, before.remove(3));
        phone.waitFor("rows reordered", () -> rows().equals(before));
    }

    @Test
    public void zLastStockCannotBeDeleted() throws Exception {
        WatchList list = FactoryHolder.get().getStore().getSelected();
        // One "t" request is expected for each stock beyond the last one.
        int deletes = list.size() - 1;
        while (list.size() > 1) {
            int n = list.size();
            // Each round deletes the currently selected row.
            editMenu(1);
            phone.waitForPage(DeleteConfirmDialog.class);
            phone.press(Phone.FIRE);
            phone.waitFor("deleted", () -> rows().size() == n - 1);
        }
        // Waits for every "t" to reach the server before clearing, so none shows up in the check
        // below.
        phone.waitFor("all sent", () -> phone.server.getRequests().stream().filter(r -> r.command().equals("t")).count() == deletes);
        phone.server.clearRequests();
        editMenu(1);
        phone.waitFor("notice", () -> phone.overlay() instanceof ContinueCommand);
        // With one stock left, the delete entry shows this notice instead of the confirmation
        // dialog.
        assertEquals("最少需有一檔自選股", ((TextLabel) ((ContinueCommand) phone.overlay()).valueItem).text);
        phone.press(Phone.FIRE);
        phone.waitFor("notice gone", () -> phone.overlay() == null && phone.page() == main);
        assertEquals(1, rows().size());
        arg("c"); // keep-alives go out only once the queue is empty
        // No delete request went out for the last stock.
        assertTrue(phone.server.getRequests().stream().noneMatch(r -> r.command().equals("t")));
    }
}
