/*
 * Text cell whose colours depend on how its value compares with values in the settings store. An
 * exact match with the "u" value gives a red background and a match with "w" gives a green one,
 * both with black text. Otherwise the background keeps the colour given at construction, and the
 * text turns red, green or white depending on whether the value is above, below or equal to the
 * "y" value.
 */
package unnamed;

public final class PriceTextItem extends TextItem
{
  private final int defaultColor;

  public PriceTextItem(String label, Column text, SettingsStore number, int instrument)
  {
    // The last constructor argument, instrument, is used both as the base colour and as the
    // fallback background in applyColors.
    super(label, text, instrument, 16777215);
    this.defaultColor = instrument;
    applyColors(label, number);
  }

  private void applyColors(String value, SettingsStore store) {
    // "-" means there is no value: default background, white text.
    if (!value.equals("-")) {
      String upColor = (String)store.getValue("u");
      String downColor = (String)store.getValue("w");
      String baseValue = (String)store.getValue("y");

      if ((upColor != null) && (value.equals(upColor))) {
        this.color = 16711680;
        this.textColor = 0;
      } else if ((downColor != null) && (value.equals(downColor))) {
        this.color = 65280;
        this.textColor = 0;
      } else if (baseValue != null) {
        this.color = this.defaultColor;
        // Compared as numbers, not as strings; the sign alone picks the text colour.
        int diff = DecimalFormatUtil.compareNumbers(value, baseValue);
        if (diff > 0)
          this.textColor = 16711680;
        else if (diff < 0)
          this.textColor = 65280;
        else
          this.textColor = 16777215;
      }
      else {
        this.color = this.defaultColor;
        this.textColor = 16777215;
      }
    }
    else {
      this.color = this.defaultColor;
      this.textColor = 16777215;
    }
  }
}
