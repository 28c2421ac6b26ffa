/*
 * Checks the parsing layers under a quote record. The first test follows a reply payload through
 * ResponseParser into the selected watch list's record and checks the derived change and
 * percentage. The others call the key-value splitter, fixed-point arithmetic, SettingsStore's
 * underscore-list formatting and URL encoding directly. Only the first test starts a Phone.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Hashtable;
import org.junit.Test;

/** A reply payload becomes a stock record of the selected watch list, and the rules that rest under it. */
public class QuoteRecordTest {
    @Test
    public void replyPayloadBecomesTheStockRecord() throws Exception {
        // A fresh phone for this test alone, stopped in finally even when an assertion fails.
        Phone phone = new Phone();
        try {
            phone.toMainPage();
            // a stock the stand-in does not stream, so nothing else writes its record
            byte[] payload = "@:9999.tw;n:測試股;y:61.5;z:60;h:62;v:1200;".getBytes("UTF-8");
            // The parser is built on the current screen and fed the whole array, from offset 0
            // over its full length.
            new ResponseParser(FactoryHolder.get().getCurrentScreen()).onData((byte) 1, payload, 0, payload.length);
            SettingsStore record = FactoryHolder.get().getStore().getSelected().getItem("9999.tw");
            assertEquals("測試股", record.getValue("n"));
            // Prices are stored with two decimals ("61.5" becomes "61.50", "60" becomes "60.00"),
            // while the volume "1200" stays an integer.
            assertEquals("61.50", record.getValue("y"));
            assertEquals("60.00", record.getValue("z"));
            assertEquals("62.00", record.getValue("h"));
            assertEquals("1200", record.getValue("v"));
            // The change is derived as 60 − 61.5 = −1.50, shown with a down arrow instead of a
            // minus sign; the percentage is 1.5 / 61.5 = 2.439%, rounded to 2.44%.
            assertEquals("\u21931.50", record.getValue("d"));
            assertEquals("\u21932.44%", record.getValue("e"));
        } finally {
            phone.stop();
        }
    }

    @Test
    public void keyValuesKeepColonsInValuesAndNeedNoTrailingSemicolon() {
        // Only the first ':' separates key from value, so "%" keeps "13:30:05"; the final pair
        // counts without a closing ';', giving 3 entries.
        Hashtable t = KeyValueParser.parseKeyValues("@:2330.tw;%:13:30:05;n:台積電");
        assertEquals("13:30:05", t.get("%"));
        assertEquals("台積電", t.get("n"));
        assertEquals(3, t.size());
    }

    @Test
    public void fixedPointParsesFormatsAndDivides() {
        // formatFixed always prints four decimals, and "-.125" parses without a leading digit.
        assertEquals("61.5000", FixedPoint.formatFixed(FixedPoint.parseFixed("61.5")));
        assertEquals("-0.1250", FixedPoint.formatFixed(FixedPoint.parseFixed("-.125")));
        assertEquals(FixedPoint.fromInt(60), FixedPoint.parseFixed("60"));
        // formatFixedDigits rounds rather than truncates: 0.76 to one digit gives "0.8".
        assertEquals("0.8", FixedPoint.formatFixedDigits(FixedPoint.parseFixed("0.76"), 1));
        assertEquals(FixedPoint.fromInt(3), FixedPoint.divide(FixedPoint.parseFixed("7.5"), FixedPoint.parseFixed("2.5")));
        // The sign survives division: −9 / 4 = −2.25.
        assertEquals("-2.2500", FixedPoint.formatFixed(FixedPoint.divide(FixedPoint.fromInt(-9), FixedPoint.fromInt(4))));
        // operands past 19 bits are scaled down first
        assertEquals(FixedPoint.fromInt(200), FixedPoint.divide(FixedPoint.fromInt(300), FixedPoint.parseFixed("1.5")));
    }

    @Test
    public void underscoreListsArePaddedItemByItem() {
        Hashtable fields = new Hashtable();
        fields.put("@", "2330.tw");
        // Each '_'-separated item is padded on its own, and a trailing '_' is added:
        // "60.10_0.50_60.00_".
        fields.put("a", "60.1_.5_60");
        fields.put("b", "-");
        SettingsStore record = new SettingsStore("2330.tw");
        record.load(fields);
        assertEquals("60.10_0.50_60.00_", record.getValue("a"));
        // "-" is kept as-is, not treated as a number.
        assertEquals("-", record.getValue("b"));
    }

    @Test
    public void urlEncodeKeepsSafeAsciiAndEncodesEveryOtherByte() throws Exception {
        // '|' becomes %7c, the newline %0a and the space %20, each byte of the three-byte UTF-8
        // character gets its own lowercase %xx, and letters, digits, '.', '(' and ')' pass
        // unchanged.
        assertEquals("2330.tw%7c%0a%e5%8f%b0%20(a)", IoUtil.urlEncode("2330.tw|\n台 (a)".getBytes("UTF-8")));
    }
}
