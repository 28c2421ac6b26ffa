/*
 * A lazily created menu of six entries. The first entry opens the news menu sized to this menu's
 * width, each of the others opens a StockListScreen for a fixed .isc file, and back returns to the
 * parent screen.
 */
package unnamed;

public final class IndexMenu extends CenteredLayoutItem {
    private static IndexMenu instance;

    public static IndexMenu getInstance() {
        if (instance == null) {
            instance = new IndexMenu();
        }
        // isLoaded runs on every getInstance call, including the first, and its result is ignored.
        instance.isLoaded();
        return instance;
    }

    private IndexMenu() {
        addTextItem("產業新聞");
        addTextItem("亞洲指數");
        addTextItem("美國指數");
        addTextItem("歐洲指數");
        addTextItem("美國股市");
        addTextItem("ADR");
    }

    public final void onSelect() {
        // Each case number is the position of its entry in the constructor's addTextItem calls, so
        // adding or reordering entries means changing both places; any other index throws.
        switch (super.selected) {
            case 0:
                openSelected();
                return;
            case 1:
                openChart("asiaindex.isc");
                return;
            case 2:
                openChart("usindex.isc");
                return;
            case 3:
                openChart("euindex.isc");
                return;
            case 4:
                openChart("usequity.isc");
                return;
            case 5:
                openChart("usadr.isc");
                return;
            default:
                throw new RuntimeException();
        }
    }

    private void openSelected() {
        NewsMenu page = NewsMenu.getInstance(super.width);
        AppState.showPage(page);
    }

    private static void openChart(String chartFile) {
        StockListScreen screen = new StockListScreen(chartFile);
        AppState.showPage(screen);
    }

    public final void onBack() {
        AppState.showPage(FactoryHolder.get().getParentScreen());
    }
}
