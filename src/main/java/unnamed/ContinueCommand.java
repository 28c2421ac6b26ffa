/*
 * A titled screen whose only action removes this screen from the MarketCanvas passed in.
 */
package unnamed;

public final class ContinueCommand extends TitledScreen {
    private final MarketCanvas handler;

    public ContinueCommand(MarketCanvas handler, String title, String caption) {
        super(title, caption, "繼續");
        this.handler = handler;
    }

    public final void onSelect() {
        handler.removePage(this);
    }
}
