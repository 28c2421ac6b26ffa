/*
 * Sets the cell's background and text colour from its new value and the record's settings. A value
 * of "-" always gets the default background with 0xffffff text. Otherwise, a match of the "z"
 * setting against "u" or "w" wins over the arrow prefix of the value itself.
 */
package unnamed;

public final class ColoredPriceItem extends ColoredCell
{


    public ColoredPriceItem(String s, int i, int j, Column selectableitem, SettingsStore datastore)
    {
        super(s, i, j, selectableitem, datastore);
    }

    public final void applyValue(String s)
    {
        if (!s.equals("-"))
        {
            // The limits are checked before the arrow prefixes, so a "z" equal to "u" gets
            // background 0xff0000 even when the value starts with the down arrow.
            String price = (String)settings.getValue("z");
            String upperLimit = (String)settings.getValue("u");
            String lowerLimit = (String)settings.getValue("w");
            if (upperLimit != null && price.equals(upperLimit))
            {
                color = 0xff0000;
                textColor = 0;
            } else
            if (lowerLimit != null && price.equals(lowerLimit))
            {
                color = 65280;
                textColor = 0;
            } else
            if (s.startsWith(FactoryHolder.get().getUpArrow()))
            {
                color = defaultColor;
                textColor = 0xff0000;
            } else
            if (s.startsWith(FactoryHolder.get().getDownArrow()))
            {
                color = defaultColor;
                textColor = 65280;
            } else
            {
                color = defaultColor;
                textColor = 0xffffff;
            }
        } else
        {
            color = defaultColor;
            textColor = 0xffffff;
        }
    }
}
