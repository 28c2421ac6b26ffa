/*
 * Checks the chart indicators against candles whose values are computed by hand, and the "u" and
 * "6" history requests with their replies. It also checks the tick page's rows. One bus listener
 * records every outgoing request, so each test can compare the last request with the expected
 * command string.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules under the intraday chart, the candle chart and the tick pages: indicator values on hand-computed candles, the "u" and "6"
 * requests and replies, tick rows. The phone only provides fonts and record stores (no login).
 */
public class ChartRulesTest {
    private static Phone phone;
    private static final List<String> sent = new ArrayList<>();

    @BeforeClass
    public static void boot() throws Exception {
        phone = new Phone();
        // Returns true only for type 5 messages, so it records each request's text and consumes it
        // before any other handler sees it.
        FactoryHolder.get().addListener((type, o) -> type == 5 && sent.add(o.toString()));
    }

    @AfterClass
    public static void stop() throws Exception {
        phone.stop();
    }

    /**
     * Every record has the same key "X.tw" and stamp "24/05/17", so the expected request strings
     * below can be written out literally.
     */
    private static SettingsStore store(String... kv) {
        SettingsStore s = new SettingsStore("X.tw");
        s.setValue("@", "X.tw");
        s.setValue("^", "24/05/17");
        for (int i = 0; i < kv.length; i += 2) s.setValue(kv[i], kv[i + 1]);
        return s;
    }

    private static Hashtable<String, String> reply(String command, String m) {
        Hashtable<String, String> t = new Hashtable<>();
        t.put("@", "X.tw");
        t.put("!", command);
        t.put("M", m);
        return t;
    }

    private static String lastSent() {
        return sent.get(sent.size() - 1);
    }

    /**
     * Values are fixed point with 4096 as one, so 17.2 is stored as about 70451.
     */
    private static double v(BarWidget w, int i) {
        return w.getValueAt(i) / 4096.0;
    }

    /** Daily candles by the "u" reply (newest first), chron oldest first; high = close + 1, low = close - 1. */
    private static OhlcDataset candles(int[] chron, int[] vol) {
        SettingsStore s = store();
        StringBuilder m = new StringBuilder();
        // Writes candles newest first, as the "u" reply does. The dates run 28 days to a month, so
        // up to 56 candles get distinct labels.
        for (int k = chron.length - 1; k >= 0; k--)
            m.append(String.format("24/%02d/%02d|%d|%d|%d|%d|%d_", 4 + k / 28, 1 + k % 28, chron[k], chron[k] + 1, chron[k] - 1, chron[k], vol[k]));
        s.load(reply("u", m.toString()));
        return (OhlcDataset) s.getValue("0");
    }

    @Test
    public void indicatorsOnFourteenCandles() {
        int[] vol = new int[14];
        for (int k = 0; k < 14; k++) vol[k] = 100 * (k + 1);
        OhlcDataset d = candles(new int[] {10, 11, 12, 11, 13, 14, 13, 15, 16, 15, 17, 18, 17, 19}, vol);
        ChartScale x = new ChartScale();
        PriceRangeTracker y = new PriceRangeTracker(x, 2);
        PriceAverageChart ma5 = new PriceAverageChart(d, x, y, 60, 5, 0), ma10 = new PriceAverageChart(d, x, y, 60, 10, 0);
        // 14 closes give 14 - 5 + 1 = 10 averages. Index 0 averages the newest five closes (15,
        // 17, 18, 17, 19) = 86 / 5 = 17.2, and index 9 the oldest five = 57 / 5 = 11.4.
        assertEquals(10, ma5.getItemCount());
        assertEquals(17.2, v(ma5, 0), 0.01);
        assertEquals(11.4, v(ma5, 9), 0.01);
        assertEquals(15.7, v(ma10, 0), 0.01);
        // A period of 20 is longer than the 14 candles held, so no values are produced.
        assertEquals(0, new PriceAverageChart(d, x, y, 60, 20, 0).getItemCount());

        StochasticChart k = new StochasticChart(d, x, y, 60, 9, 0); // KD: K from RSV, D smooths K, both from 50
        ExpMovingAverageBar dLine = new ExpMovingAverageBar(d, k, x, y, 60, 9, 0);
        // 14 - 9 + 1 = 6 windows. Index 5 is the oldest window and index 0 the newest.
        assertEquals(6, k.getItemCount());
        assertEquals(62.5, v(k, 5), 0.05);
        assertEquals(79.784, v(k, 0), 0.05);
        assertEquals(54.1667, v(dLine, 5), 0.05);
        assertEquals(73.6846, v(dLine, 0), 0.05);

        RsiChart rsi6 = new RsiChart(d, x, y, 60, 6, 0), rsi12 = new RsiChart(d, x, y, 60, 12, 0);
        // Uses close-to-close changes, so 14 closes give 13 changes and 13 - 6 + 1 = 8 values. The
        // newest six changes are +1, -1, +2, +1, -1, +2, so gains are 6 and losses 2, giving 6 / 8
        // = 75.
        assertEquals(8, rsi6.getItemCount());
        assertEquals(75, v(rsi6, 0), 0.05);
        assertEquals(71.4286, v(rsi6, 7), 0.05);
        assertEquals(73.3333, v(rsi12, 1), 0.05);

        SlidingWindowValues bias10 = new SlidingWindowValues(d, x, y, 60, 10, 0);
        // The newest close 19 against its ten-day mean 15.7 gives (19 - 15.7) / 15.7 = 0.21019.
        // The oldest window, with mean 13 and close 15, gives 2 / 13 = 0.15385.
        assertEquals(5, bias10.getItemCount());
        assertEquals(0.21019, v(bias10, 0), 0.001);
        assertEquals(0.15385, v(bias10, 4), 0.001);

        WilliamsChart williams = new WilliamsChart(d, x, y, 60, 9, 0);
        // The newest nine candles have a high of 20 and a low of 12 with a close of 19, so (20 -
        // 19) / (20 - 12) = 12.5.
        assertEquals(12.5, v(williams, 0), 0.05);
        assertEquals(28.5714, v(williams, 1), 0.05);

        IndicatorBars psy12 = new IndicatorBars(d, x, y, 60, 12, 0); // share of rising days
        assertEquals(2, psy12.getItemCount());
        // 8 of the newest 12 changes rise, so 8 / 12 = 66.67. 13 changes leave 13 - 12 + 1 = 2
        // values.
        assertEquals(66.6667, v(psy12, 0), 0.05);
        assertEquals(0, new IndicatorBars(d, x, y, 60, 24, 0).getItemCount());

        MovingAverageBar vma5 = new MovingAverageBar(d, x, y, 60, 5, 0), vma10 = new MovingAverageBar(d, x, y, 60, 10, 0);
        // Volumes rise by 100 a day, so the newest five (1000 to 1400) average 1200 and the oldest
        // five average 300.
        assertEquals(1200, v(vma5, 0), 0);
        assertEquals(300, v(vma5, 9), 0);
        // Index 4 is the oldest ten-day window, volumes 100 to 1000, so the average is 550.
        assertEquals(550, v(vma10, 4), 0);
    }

    @Test
    public void macdOfAStepAfterAFlatMonth() {
        int[] chron = new int[27], vol = new int[27];
        java.util.Arrays.fill(chron, 10);
        // 27 candles are just enough for the 26-day average, so only one bar results.
        chron[26] = 23; // EMA12 - EMA26 = 13 * (2/13 - 2/27); signal = 2/10 of it; bars = the rest
        OhlcDataset d = candles(chron, vol);
        ChartScale x = new ChartScale();
        PriceRangeTracker y = new PriceRangeTracker(x, 2);
        MacdChart dif = new MacdChart(d, x, y, 60, 0);
        EmaChart signal = new EmaChart(d, dif, x, y, 60, 0);
        DifferenceBars bars = new DifferenceBars(dif, signal, x, y, 60, 0);
        assertEquals(1, bars.getItemCount());
        assertEquals(1.037037, v(dif, 0), 0.002);
        assertEquals(0.207407, v(signal, 0), 0.002);
        assertEquals(0.829630, v(bars, 0), 0.002);
    }

    @Test
    public void flatWindowsReadAsTheMidpoint() {
        SettingsStore s = store();
        StringBuilder m = new StringBuilder();
        // Writes nine identical days, newest first, so each indicator window has zero range and
        // zero change.
        for (int k = 9; k >= 1; k--) m.append("24/05/0").append(k).append("|10|10|10|10|100_");
        s.load(reply("u", m.toString())); // nine days without a trade: open = high = low = close
        OhlcDataset d = (OhlcDataset) s.getValue("0");
        ChartScale x = new ChartScale();
        PriceRangeTracker y = new PriceRangeTracker(x, 2);
        assertEquals(50, v(new RsiChart(d, x, y, 60, 6, 0), 0), 0.01); // RSI
        assertEquals(50, v(new WilliamsChart(d, x, y, 60, 9, 0), 0), 0.01); // Williams
        assertEquals(50, v(new StochasticChart(d, x, y, 60, 9, 0), 0), 0.01); // KD
    }

    @Test
    public void historyRequestModesAndReply() {
        SettingsStore noClose = store();
        // With no close or prices on the record, there is no live candle to add.
        assertTrue(noClose.applyField("u", ChartScreen.DEFAULT_PERIOD));
        assertEquals("RequestCommand:c=u,r=X.tw|24/05/17|0|45", lastSent()); // mode 0: the last 45 up to the stamp

        SettingsStore s = store("y", "10.00", "h", "12.00", "l", "9.50", "o", "10.50", "z", "11.00", "v", "700");
        assertTrue(s.applyField("u", ChartScreen.DEFAULT_PERIOD));
        // The record's prices form today's live candle, so one fewer day is requested from the
        // server.
        assertEquals("RequestCommand:c=u,r=X.tw|24/05/17|1|44", lastSent()); // mode 1: 44 before today's live candle
        s.load(reply("u", "24/05/15|3|4|1|2|150_24/05/16|5|6|4|4.5|200_"));
        OhlcDataset d = (OhlcDataset) s.getValue("0");
        // The two replied days plus the live candle.
        assertEquals(3, d.getCount());
        DataPoint live = d.getCandle(0), c = d.getCandle(1);
        assertEquals("24/05/17", live.getLabel());
        assertEquals(11.0, live.getClose() / 4096.0, 0.01);
        assertEquals(700, live.getVolume());
        assertEquals("24/05/16", c.getLabel()); // newest first
        assertEquals(5.0, c.getOpen() / 4096.0, 0.01);
        assertEquals(6.0, c.getHigh() / 4096.0, 0.01);
        assertEquals(4.0, c.getLow() / 4096.0, 0.01);
        assertEquals(4.5, c.getClose() / 4096.0, 0.01);
        assertEquals(200, c.getVolume());
        assertEquals("24/05/15", d.getCandle(2).getLabel());
        s.load(reply("u", "-"));
        // A "-" reply adds nothing and keeps what is held.
        assertEquals(3, d.getCount());

        assertTrue(s.applyField("u", ChartScreen.DEFAULT_PERIOD));
        // 45 wanted less the 3 held is 42, requested back from the oldest label held.
        assertEquals("RequestCommand:c=u,r=X.tw|24/05/15|1|42", lastSent()); // the rest, before the oldest held
        int before = sent.size();
        // false means no request left, as the send count shows.
        assertFalse(s.applyField("u", 3)); // enough held: drawn from the cache
        assertEquals(before, sent.size());

        SettingsStore older = store(); // no live candle; a reply that lists the older day first
        older.load(reply("u", "24/05/15|3|4|1|2|150_24/05/16|5|6|4|4.5|200_"));
        assertEquals("24/05/16", ((OhlcDataset) older.getValue("0")).getCandle(0).getLabel());
    }

    @Test
    public void minutePointsAndTheLiveSlot() {
        SettingsStore s = store("%", "09:12:00", "y", "10.00", "z", "10.60", "v", "500");
        assertFalse(s.applyField("6", null));
        assertEquals("RequestCommand:c=6,r=X.tw|09:12:00|0||", lastSent());
        s.load(reply("6", "0900|0|10.50|100_0905|1|0|150_"));
        MinuteDataset m = (MinuteDataset) s.getValue("5");
        // Two minute points plus one live slot after them.
        assertEquals(2, m.pointCount);
        assertEquals(3, m.getCount());
        assertEquals(10.5, m.getEntry(0).getClose() / 4096.0, 0.01);
        assertEquals(10.6, m.getEntry(1).getClose() / 4096.0, 0.01); // price 0: the stock's "z"
        assertEquals(150, m.getEntry(1).getVolume());
        // 500 less the 100 + 150 already in points is 250.
        assertEquals(250, m.getEntry(2).getVolume()); // the live slot: total "v" less the points
        assertEquals(250, m.getMaxVolume());
        s.load(reply("6", "-"));
        assertEquals(2, m.pointCount);
        assertTrue(s.applyField("6", null));
        // The next request carries the number of points already held.
        assertEquals("RequestCommand:c=6,r=X.tw|09:12:00|2||", lastSent());
    }

    @Test
    public void minuteReplyFromTheFirstMissingSlotKeepsVolumesOnce() {
        SettingsStore s = store("%", "09:30:00", "y", "10.00", "z", "10.70", "v", "500");
        s.applyField("6", null);
        s.load(reply("6", "0900|0|10.50|100_0915|3|10.60|40_0920|4|10.70|30_")); // no trades in slots 1 and 2
        MinuteDataset m = (MinuteDataset) s.getValue("5");
        // The three points sit at slots 0, 3 and 4; slots 1 and 2 are gaps, so the live slot lands
        // at index 5.
        assertEquals(3, m.pointCount);
        assertTrue(s.applyField("6", null));
        assertEquals("RequestCommand:c=6,r=X.tw|09:30:00|3||", lastSent());
        s.load(reply("6", "0915|3|10.60|40_0920|4|10.70|35_")); // slot 4 grew
        assertEquals(3, m.pointCount);
        // Slots 3 and 4 sent again replace their earlier volumes: 100 + 40 + 35 = 175 counted
        // once, leaving 325 for the live slot.
        assertEquals(500 - 175, m.getEntry(5).getVolume()); // the live slot
    }

    @Test
    public void tickRowsGoOnTopCappedAtTwenty() {
        PagedScreen page = new PagedScreen(store("c", "1234", "n", "N", "y", "10.00"), 40);
        // Asks for 20 ticks from sequence 40.
        assertEquals("RequestCommand:c=0a,r=X.tw|40|20", lastSent());
        StringBuilder t = new StringBuilder();
        for (int k = 0; k < 25; k++) t.append(40 + k).append("|09:00:").append(10 + k).append("|10.0" + k % 2 + "|10.1|10.01|" + k + "_");
        page.parseRecords(t.toString());
        // 25 ticks arrive but only 20 rows are kept.
        assertEquals(20, page.getItemCount());
        assertEquals(40, page.totalCount); // the first seq is the page offset
        HorizontalLayout top = page.getRow(0), bottom = page.getRow(19);
        // The newest tick (k = 24) is on top, and the twentieth row down is k = 5.
        assertEquals("09:00:34", ((TextItem) top.getItem(0)).text);
        assertEquals("09:00:15", ((TextItem) bottom.getItem(0)).text);
        assertEquals(0x00ffff, ((TextItem) top.getItem(4)).textColor); // last 10.01, previous bid 10.01
        assertEquals(0xff00ff, ((TextItem) page.getRow(1).getItem(4)).textColor); // above the previous bid 10.00
    }
}
