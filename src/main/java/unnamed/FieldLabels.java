/*
 * A single shared lookup from one-character quote field tags to their display labels, filled in
 * the constructor. getLabel resolves a tag and returns null for an unknown tag, as Hashtable.get
 * does. keys enumerates every known tag.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

public final class FieldLabels {
    private static final FieldLabels instance = new FieldLabels();
    private final Hashtable labels;

    public static FieldLabels getInstance() {
        return instance;
    }

    public FieldLabels() {
        // The keys are single letters, digits or '%'. Hashtable does not keep insertion order, so
        // keys() yields them in no fixed order.
        this.labels = new Hashtable();
        this.labels.put("j", "外盤");
        this.labels.put("1", "委賣筆數");
        this.labels.put("3", "委賣張數");
        this.labels.put("k", "內盤");
        this.labels.put("2", "委買筆數");
        this.labels.put("4", "委買張數");
        this.labels.put("r", "成交筆數");
        this.labels.put("v", "成交量");
        this.labels.put("a", "賣出");
        this.labels.put("f", "賣出量");
        this.labels.put("q", "內外盤");
        this.labels.put("x", "買賣比");
        this.labels.put("b", "買進");
        this.labels.put("g", "買進量");
        this.labels.put("d", "漲跌");
        this.labels.put("e", "漲跌幅");
        this.labels.put("h", "最高");
        this.labels.put("z", "成交價");
        this.labels.put("6", "走勢");
        this.labels.put("l", "最低");
        this.labels.put("w", "跌停");
        this.labels.put("n", "名稱");
        this.labels.put("o", "開盤");
        this.labels.put("y", "昨收");
        this.labels.put("c", "代碼");
        this.labels.put("%", "時間");
        this.labels.put("u", "漲停");
        this.labels.put("s", "單量");
    }

    public final String getLabel(String tag) {
        // Callers must allow for a null result when a tag is not among the entries listed above.
        return (String)this.labels.get(tag);
    }

    public final Enumeration keys() {
        return this.labels.keys();
    }
}
