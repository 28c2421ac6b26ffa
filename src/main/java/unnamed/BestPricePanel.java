/*
 * Shows a yellow title over two side-by-side lists of five cells each. The lists are filled from
 * two underscore-separated strings held in a SettingsStore under titleKey and configKey.
 * isSelectable splits each string and writes each piece into the store under the shared keys
 * bestPriceNo1 to bestPriceNo5, calling each cell's isSelectable right after its key is written.
 * The upper list uses ColoredCell, so its cells are also recolored. setBounds puts both lists one
 * text line below the title, with the lower list to the right of the upper one.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BestPricePanel extends Widget {
    /**
     * fillRow indexes this array by cell position, so neither list may hold more than five cells.
     */
    private static final String[] bestPriceNames = {
            "bestPriceNo1", "bestPriceNo2", "bestPriceNo3", "bestPriceNo4", "bestPriceNo5"
    };
    private final String titleKey;
    private final String configKey;
    private final Column upperValue = new TextRow("-");
    private final Column lowerValue = new TextRow("-");
    private final CellList upperList = new CellList(-16777216);
    private final CellList lowerList = new CellList(-16777216);
    private final SettingsStore settings;

    public BestPricePanel(
            int width,
            String titleKey,
            String configKey,
            SettingsStore settings
    ) {
        super(0);
        this.titleKey = titleKey;
        this.configKey = configKey;
        this.settings = settings;

        int halfWidth = width / 2;
        upperValue.isEnabledAt(halfWidth);
        lowerValue.isEnabledAt(halfWidth);

        for (int i = 0; i < 5; i++) {
            upperList.add(new ColoredCell(
                    bestPriceNames[i], 0, -16777216, upperValue, settings
            ));
            lowerList.add(new Cell(
                    bestPriceNames[i], 0, -16777216, lowerValue, settings
            ));
        }
    }

    public final boolean isSelectable() {
        boolean changed = false;
        // Both rows are always filled, and the result is true if either reports a change.
        changed |= fillRow((String) settings.getValue(titleKey), upperList);
        changed |= fillRow((String) settings.getValue(configKey), lowerList);
        return changed;
    }

    private boolean fillRow(String data, CellList list) {
        boolean changed = false;
        int offset = 0;
        for (int i = 0; i < list.size(); i++) {
            String value;
            // Null, empty or used-up data gives "-". For example, "12.5_12.4_12.3" fills three
            // cells, the offset reaches 15 past its 14 characters, and the last two cells get "-".
            if (data == null || offset >= data.length()) {
                value = "-";
            } else {
                value = StringUtil.substringUntil(data, "_", offset);
                offset += value.length() + 1;
            }
            // Both lists write the same keys, so each cell is called right after its value is
            // written, before the lower row overwrites that key.
            settings.setValue(bestPriceNames[i], value);
            changed |= list.getItem(i).isSelectable();
        }
        return changed ? list.isSelectable() : false;
    }

    public final int getContentHeight() {
        return GraphicsUtil.getLineHeight() + upperList.totalHeight;
    }

    public final int getContentWidth() {
        return upperList.maxWidth + lowerList.maxWidth;
    }

    public final void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        int charHeight = GraphicsUtil.getLineHeight();
        int listY = y + charHeight;
        int listHeight = height - charHeight;
        upperList.setBounds(x, listY, upperList.maxWidth, listHeight);
        lowerList.setBounds(
                x + upperList.maxWidth,
                listY,
                width - upperList.maxWidth,
                listHeight
        );
    }

    public final void drawComponent(Graphics g) {
        FieldLabels labels = FieldLabels.getInstance();
        String title = labels.getLabel(titleKey);
        GraphicsUtil.drawPaddedText(g, 0xffff00, title, x, y);
        upperList.drawComponent(g);
        lowerList.drawComponent(g);
    }
}
