/*
 * A six-line readout of the candle that the ChartScale offset selects in an OhlcDataset: its
 * label, then open, high, low and close with two fixed decimals, then the raw volume. The
 * constructor calls refresh once; after that, refresh rebuilds the lines on demand. isSelectable
 * stores the ScrollView's width in columns and reports whether it changed.
 */
package unnamed;

public final class QuotePanel extends ItemList {
    private final ScrollView source;
    private final OhlcDataset quoteSet;
    private final ChartScale rowIndex;

    public QuotePanel(OhlcDataset quoteSet, int columns, ChartScale rowIndex, ScrollView source) {
        super(columns, -16777216);
        this.quoteSet = quoteSet;
        this.rowIndex = rowIndex;
        this.source = source;
        refresh();
    }

    public final void refresh() {
        // An offset at or past the candle count leaves the previous lines in place rather than
        // clearing them, so the panel keeps showing whatever it showed last.
        if (rowIndex.offset < quoteSet.getCount()) {
            clear();

            DataPoint candle = quoteSet.getCandle(rowIndex.offset);

            add(new TextLabel(candle.getLabel(), -16777216, 65535));
            add(new TextLabel("開:" + FixedPoint.formatFixedDigits(candle.getOpen(), 2), -16777216, 16777215));
            add(new TextLabel("高:" + FixedPoint.formatFixedDigits(candle.getHigh(), 2), -16777216, 16777215));
            add(new TextLabel("低:" + FixedPoint.formatFixedDigits(candle.getLow(), 2), -16777216, 16777215));
            add(new TextLabel("收:" + FixedPoint.formatFixedDigits(candle.getClose(), 2), -16777216, 16777215));
            add(new TextLabel("量:" + Integer.toString(candle.getVolume()), -16777216, 16777215));
        }
    }

    public final boolean isSelectable() {
        int newColumns;
        // Returns true only on a change; with columns 100 and a view width of 100 it returns
        // false.
        if ((newColumns = source.getViewWidth()) == columns) {
            return false;
        } else {
            columns = newColumns;
            return true;
        }
    }
}
