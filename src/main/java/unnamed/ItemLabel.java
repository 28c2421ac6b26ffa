/*
 * A screen holding one header label built from a record's "c" and "n" values. setRecord swaps the
 * record and rewrites the existing label's text instead of adding another. clear puts the label
 * back after the base class empties the screen.
 */
package unnamed;

public class ItemLabel extends ScreenBase2
{
    /**
     * Pixel width the combined "c n" text may take before only "n" is shown.
     */
    public final int maxLength;
    public TextLabel label;
    public SettingsStore params;

    public ItemLabel(int maxlen)
    {
        super(0);
        maxLength = maxlen;
    }

    public ItemLabel(SettingsStore datastore, int i)
    {
        this(i);
        setRecord(datastore);
    }

    public final void clear()
    {
        super.clear();
        if (label != null)
            addWithAlignment(label, ItemList2.ANCHOR_THIRD);
    }

    public final void setRecord(SettingsStore datastore)
    {
        params = datastore;
        updateLabel();
    }

    private void updateLabel()
    {
        String s = formatTitle(params, maxLength);
        if (label == null)
        {
            label = new TextLabel(s, 0x303030, 0xffff00);
            addWithAlignment(label, ItemList2.ANCHOR_THIRD);
        } else
        {
            label.text = s;
        }
    }

    // Uses "code name", or only the name when that is wider than the limit
    private static String formatTitle(SettingsStore datastore, int i)
    {
        String s = (String)datastore.getValue("c");
        String s1 = (String)datastore.getValue("n");
        String s2 = (new StringBuffer()).append(s).append(" ").append(s1).toString();
        // Example: with a limit of 100 and "c n" measuring 120 pixels, only the "n" value is
        // returned.
        if (GraphicsUtil.getTextWidth(s2) > i)
            s2 = s1;
        return s2;
    }
}
