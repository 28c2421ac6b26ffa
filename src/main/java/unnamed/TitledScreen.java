/*
 * A Strings screen that starts with a line-sized spacer and a focused title label showing the
 * record key, with the selection set to 3, the same index getFirstIndex reports. Constructors
 * without a column count use Strings.sampleWidth, and those without a panel pass null.
 */
package unnamed;

public class TitledScreen extends Strings {
    /**
     * One shared spacer instance is added to every TitledScreen, since every constructor ends in
     * the five-argument one.
     */
    public static final Component NONE = new Spacer(GraphicsUtil.getLineHeight(), GraphicsUtil.getLineHeight());
    public final TextLabel titleBar;

    public TitledScreen(String display, String panelFile, String recordKey) {
        this(Strings.sampleWidth, display, panelFile, recordKey);
    }

    public TitledScreen(String display, String panelFile, String recordKey, ViewPanel panel) {
        this(Strings.sampleWidth, display, panelFile, recordKey, panel);
    }

    public TitledScreen(int columns, String display, String panelFile, String recordKey) {
        this(columns, display, panelFile, recordKey, null);
    }

    public TitledScreen(int columns, String display, String panelFile, String recordKey, ViewPanel panel) {
        super(columns, display, panelFile, panel);
        add(NONE);
        this.titleBar = new TextLabel(recordKey, -16777216, 0);
        add(this.titleBar);
        this.titleBar.setFocused(true);
        // The starting selection is set directly, and getFirstIndex returns the same value.
        selected = 3;
    }

    public final int getFirstIndex() {
        return 3;
    }
}
