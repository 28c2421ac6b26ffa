/*
 * Tests the rules beneath the quote page against one phone left at its trial intro, so the app's
 * fonts, properties and message bus exist but no session runs on its own. Cells and stores are
 * built directly and driven by loading tables, and their colours, text and flash frames are then
 * checked. Sessions and list managers are also built directly and removed from the bus right away,
 * so only the test's direct calls drive them. listen adds a bus listener that records the payloads
 * of one message type, and the sessions' requests are read back from the phone's server log.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules under the quote page: cell colours and flash, the "c" stamp, the poll order, the watch lists. */
public class QuoteRulesTest {
    private static Phone phone; // the app waits at the trial intro: fonts, properties and the bus only

    @BeforeClass
    public static void start() throws Exception {
        // A 300 ms period lets the keep-alive become due within the 400 ms sleep in
        // eachTickDoesOneThingQueueFirst.
        phone = new Phone("Refresh-Period: 300");
        // The intro is never confirmed, so no session of the app itself talks to the server.
        phone.waitForPage(TrialScreen.class);
    }

    @AfterClass
    public static void stop() throws Exception {
        phone.stop();
    }

    /**
     * Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException on the
     * last key.
     */
    private static Hashtable<String, String> table(String... kv) {
        Hashtable<String, String> t = new Hashtable<>();
        for (int i = 0; i < kv.length; i += 2) t.put(kv[i], kv[i + 1]);
        return t;
    }

    /** Records the payloads of one message type posted on the bus. */
    private static List<Object> listen(int type) {
        List<Object> seen = new ArrayList<>();
        // The listener stays on the shared bus, since nothing here removes it, and keeps adding
        // matching payloads to seen.
        FactoryHolder.get().addListener((t, payload) -> {
            if (t == type) seen.add(payload);
            return false;
        });
        return seen;
    }

    @Test
    public void priceColourFollowsLimitsAndReference() {
        SettingsStore store = new SettingsStore("1111.tw");
        // Reference 38.50 with limits 42.35 and 34.65: at a limit the background changes, between
        // them only the text colour does, and it is compared with the reference.
        store.load(table("y", "38.50", "u", "42.35", "w", "34.65"));
        // 0x202020 is the plain background, the one expected in every case that is not at a limit.
        ColoredCell cell = new ColoredCell("z", 0x202020, 0x808080, new TitledItem("z", "成交價"), store);
        String[][] cases = {
            // price, background, text
            {"42.35", "ff0000", "0"}, {"34.65", "ff00", "0"}, {"38.55", "202020", "ff0000"},
            {"38.45", "202020", "ff00"}, {"38.50", "202020", "ffffff"}, {"-", "202020", "ffffff"}};
        for (String[] c : cases) {
            store.load(table("z", c[0]));
            // The colours are read after isSelectable, which brings the cell up to date with the
            // store; its return value is ignored here.
            cell.isSelectable();
            // toHexString drops leading zeros, so green 0x00ff00 reads "ff00" and black reads "0".
            assertEquals(c[0], c[1], Integer.toHexString(cell.color));
            assertEquals(c[0], c[2], Integer.toHexString(cell.textColor));
        }
    }

    @Test
    public void aChangedValueFlashesAndWidensTheColumnOnce() {
        SettingsStore store = new SettingsStore("1111.tw");
        Cell cell = new Cell("v", 0, 0x808080, new TitledItem("v", "量"), store);
        cell.setBounds(0, 0, 40, 20);
        // No value has been loaded yet, so nothing is framed.
        assertFalse(framed(cell));
        store.load(table("v", "123456"));
        assertTrue(cell.isSelectable()); // new and wider than the header
        assertTrue(framed(cell));
        assertFalse(cell.isSelectable()); // same value: no change
        store.load(table("v", "7"));
        assertFalse(cell.isSelectable()); // changed, but the column is wide enough
        // The text is updated even when no flash is reported.
        assertEquals("7", cell.text);
    }

    private static boolean framed(FlashItem cell) {
        // Draws the flash onto a black 40×20 image and samples one pixel; white there means a
        // frame was drawn.
        Image image = Image.createImage(40, 20);
        Graphics g = image.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, 40, 20);
        cell.drawFlash(g);
        int[] pixel = new int[1];
        // MIDP getRGB(data, offset, scanlength, x, y, width, height) copies the single pixel at
        // (1, 1).
        image.getRGB(pixel, 0, 1, 1, 1, 1, 1);
        // The mask drops the alpha byte before comparing with white.
        return (pixel[0] & 0xffffff) == 0xffffff;
    }

    @Test
    public void stampKeepsTheNewestTimeOfTheTradingDay() {
        QuoteSession session = new PollingConnection("preload", "trial", "local", "emulator", "x", "1.0", "p", "u");
        FactoryHolder.get().removeListener(session);
        // Type 7 is posted when a new trading date is seen: once after the first "^" and again
        // after the date change.
        List<Object> newDay = listen(7);
        session.onLoaded(table("^", "24/05/17", "%", "09:30:00"));
        // An earlier time on the same day does not replace the stamp.
        session.onLoaded(table("%", "09:29:59"));
        assertEquals("09:30:00", session.latestStamp);
        // Repeating the same "^" date updates the time but does not post type 7 again.
        session.onLoaded(table("^", "24/05/17", "%", "09:31:00"));
        assertEquals("09:31:00", session.latestStamp);
        assertEquals(1, newDay.size());
        session.onLoaded(table("^", "24/05/20"));
        // A new date resets the stamp to "-" and stores the date in currentId.
        assertEquals("-", session.latestStamp);
        assertEquals("24/05/20", session.currentId);
        assertEquals(2, newDay.size());
        session.onLoaded(table("^", "24/05/20", "%", "08:45:00"));
        // After the reset, an earlier clock time such as 08:45:00 is accepted.
        assertEquals("08:45:00", session.latestStamp);
    }

    @Test
    public void eachTickDoesOneThingQueueFirst() throws Exception {
        PollingConnection session = new PollingConnection("preload", "trial", "local", "emulator", "y", "1.0", "p", "u");
        FactoryHolder.get().removeListener(session);
        phone.server.clearRequests();
        // runPoll performs one tick per call; this first tick has no connection, so it logs in
        // with "0d".
        PollingConnection.runPoll(session);
        session.handle(5, new ServerRequest("0i", "1111.tw"));
        // Queues two requests, an "0i" and an "s", ahead of the now-due keep-alive.
        session.handle(11, "1112.tw");
        Thread.sleep(400); // the keep-alive is due, but queued requests go first
        PollingConnection.runPoll(session);
        PollingConnection.runPoll(session);
        // The stamp is read after the two queued requests have gone out, which is the value the
        // keep-alive carries.
        String stamp = session.latestStamp;
        PollingConnection.runPoll(session);
        PollingConnection.runPoll(session); // nothing queued, nothing due
        // sent counts from the first request; "0d" is printed without its argument.
        assertEquals("[0d, 0i 1111.tw, s 1112.tw, c " + stamp + "]", sent(1));
        // A pause closes the connection and drops the queue: the next tick logs in again.
        session.handle(13, "0|1|");
        session.handle(12, "-");
        // The next tick after the pause sends only a fresh login, the fifth request in the log.
        PollingConnection.runPoll(session);
        assertEquals("[0d]", sent(5));
    }

    /**
     * from is 1-based, so sent(1) starts at the first logged request.
     */
    private static String sent(int from) {
        List<String> out = new ArrayList<>();
        List<quoteserver.QuoteServer.Request> all = phone.server.getRequests();
        for (int i = from - 1; i < all.size(); i++)
            out.add(all.get(i).command() + (all.get(i).command().equals("0d") ? "" : " " + all.get(i).argument()));
        return out.toString();
    }

    @Test
    public void listNamesAreAddedOnceAndRecordsFillTheSelectedList() {
        // Removed from the bus at once, so only the handle calls below reach it.
        ItemListManager lists = new ItemListManager();
        FactoryHolder.get().removeListener(lists);
        lists.handle(3, table("!", "7", "M", "自選1|自選2|自選1"));
        lists.handle(3, table("!", "7", "M", "自選2|自選3"));
        // Names are added once in first-seen order: "自選1|自選2|自選1" and then "自選2|自選3" give three
        // lists.
        assertEquals(3, lists.size());
        assertEquals("自選3", lists.getItem(2).getName());
        // The first list is the selected one until select is called.
        assertEquals("自選1", lists.getSelected().getName());
        lists.handle(3, table("@", "1111.tw", "n", "大安水泥", "z", "38.50"));
        lists.handle(3, table("@", "1112.tw", "z", "22.35")); // unknown and unnamed: dropped
        // A known key updates the existing record instead of adding a second one.
        lists.handle(3, table("@", "1111.tw", "z", "38.55"));
        WatchList list = lists.getSelected();
        assertEquals(1, list.size());
        assertEquals("38.55", list.getItem("1111.tw").getValue("z"));
        // Type 15 carries the name of the list being selected.
        List<Object> chosen = listen(15);
        lists.select(1);
        assertEquals(List.of("自選2"), chosen);
        // list still refers to the previously selected list, which select empties.
        assertEquals(0, list.size()); // the old list is emptied
        assertEquals("自選2", lists.getSelected().getName());
    }
}
