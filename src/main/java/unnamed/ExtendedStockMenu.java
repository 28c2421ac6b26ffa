/*
 * A StockMenu with seven entries instead of four. Indices 0 to 2 go to the base dispatch and reach
 * its first three actions. Indices 3 to 6 open a loader, an update screen, a paged screen and a
 * newly made quick query screen.
 */
package unnamed;

public final class ExtendedStockMenu extends StockMenu
{

    public ExtendedStockMenu()
    {
    }

    /**
     * The StockMenu constructor calls this override, so only this list is added and the base
     * entries never appear. Its order must match the dispatch indices below.
     */
    public final void populateMenu()
    {
        addTextItem("最佳五檔");
        addTextItem("即時線圖");
        addTextItem("個股新聞");
        addTextItem("技術分析");
        addTextItem("即時明細");
        addTextItem("今日明細");
        addTextItem("個股查詢");
    }

    public final void dispatch(int i, SettingsStore datastore)
    {
        switch(i)
        {
        case 0:
        case 1:
        case 2:
            super.dispatch(i, datastore);
            return;

        case 3:
            openSearch(datastore);
            return;

        case 4:
            openQuote(datastore);
            return;

        case 5:
            openHistory(datastore);
            return;

        case 6:
            openChart();
            return;
        }
        // Any index outside 0 to 6 throws.
        throw new RuntimeException();
    }

    private static void openChart()
    {
        new QuickQueryScreen().showSelf();
    }

    private static void openQuote(SettingsStore datastore)
    {
        AppState.showPage(new UpdateScreen(datastore));
    }

    private static void openHistory(SettingsStore datastore)
    {
        AppState.showPage(new PagedScreen(datastore, 0));
    }

    private void openSearch(SettingsStore datastore)
    {
        AppState.showPage(LoaderFactory.createLoader(datastore, width));
    }
}
