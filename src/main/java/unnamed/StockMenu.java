/*
 * A menu of four actions on the record of FactoryHolder's parent screen. onSelect fetches that
 * record and passes the selected index to dispatch, whose cases must follow the order of
 * populateMenu. The record's "t" value picks between two screen variants for some actions, and
 * back returns to the parent screen.
 */
package unnamed;

public class StockMenu extends CenteredLayoutItem
{

    private QuickQueryScreen chartScreen;

    public StockMenu()
    {
        // The overridable populateMenu runs here, before subclass fields are set, which lets
        // ExtendedStockMenu supply its own entries.
        populateMenu();
    }

    public void populateMenu()
    {
        addTextItem("最佳五檔");
        addTextItem("即時線圖");
        addTextItem("個股新聞");
        addTextItem("個股查詢");
    }

    public final void onSelect()
    {
        SettingsStore datastore = FactoryHolder.get().getParentScreen().getAttributes();
        dispatch(selected, datastore);
    }

    public void dispatch(int i, SettingsStore datastore)
    {
        switch(i)
        {
        case 0:
            openQuote(datastore);
            return;

        case 1:
            openHistory(datastore);
            return;

        case 2:
            openSearch(datastore);
            return;

        case 3:
            openChart();
            return;
        }
        throw new RuntimeException();
    }

    private void openChart()
    {
        // Created once, then refreshed on every open.
        if(chartScreen == null)
            chartScreen = new QuickQueryScreen();
        chartScreen.refresh();
        chartScreen.showSelf();
    }

    private void openQuote(SettingsStore datastore)
    {
        AppState.showPage(WidgetFactory.create(datastore.getName(), width));
    }

    private void openHistory(SettingsStore datastore)
    {
        String s = (String)datastore.getValue("t");
        // Example: "t" of "f" or "o" opens IntradayScreen(-3, 62, ...), while null or any other
        // value opens IntradayScreen(0, 56, ...).
        AppState.showPage(s == null || !s.equals("f") && !s.equals("o") ? new IntradayScreen(0, 56, datastore, width) : new IntradayScreen(-3, 62, datastore, width));
    }

    private void openSearch(SettingsStore datastore)
    {
        String s = (String)datastore.getValue("t");
        // A "t" of "t", "f" or "o" opens the shared news menu; otherwise the first 10 category-"w"
        // entries for this record's name are listed.
        AppState.showPage(("t".equals(s) || "f".equals(s) || "o".equals(s)) ? NewsMenu.getInstance(width) : new NewsListScreen("個股新聞", "w", datastore.getName(), 0, 10));
    }

    public final void onBack()
    {
        AppState.showPage(FactoryHolder.get().getParentScreen());
    }
}
