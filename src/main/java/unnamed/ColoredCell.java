/*
 * Cell that recolors itself after each isSelectable call by comparing its text with limit and
 * reference prices held in the settings store.
 */
package unnamed;

public class ColoredCell extends Cell {
    public final int defaultColor;

    public ColoredCell(
            String label,
            int background,
            int textColor,
            Column column,
            SettingsStore settings
    ) {
        super(label, background, textColor, column, settings);
        // The constructor's background is kept so that cells matching no limit can return to it.
        defaultColor = background;
    }

    public final boolean isSelectable() {
        boolean changed = super.isSelectable();
        applyValue(text);
        return changed;
    }

    public void applyValue(String price) {
        if (price.equals("-")) {
            color = defaultColor;
            textColor = 0xffffff;
            return;
        }

        SettingsStore store = settings;
        String upperLimit = (String) store.getValue("u");
        String lowerLimit = (String) store.getValue("w");
        String refPrice = (String) store.getValue("y");

        // Checks run in order. A match with "u" gives red and a match with "w" gives green.
        // Otherwise the text is colored against "y": "10.50" against a reference of "10.00" gets
        // red text.
        if (upperLimit != null && price.equals(upperLimit)) {
            color = 0xff0000;
            textColor = 0x000000;
        } else if (lowerLimit != null && price.equals(lowerLimit)) {
            color = 0x00ff00;
            textColor = 0x000000;
        } else if (refPrice != null) {
            color = defaultColor;
            int cmp = DecimalFormatUtil.compareNumbers(price, refPrice);
            textColor = cmp > 0 ? 0xff0000 : (cmp < 0 ? 0x00ff00 : 0xffffff);
        } else {
            color = defaultColor;
            textColor = 0xffffff;
        }
    }
}
