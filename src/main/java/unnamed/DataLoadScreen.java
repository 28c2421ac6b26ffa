/*
 * A chart screen that names its record in the WatchList and shows a loading panel until a type-3
 * message arrives. It then loads the WatchList's current record and shows itself. Going back
 * clears the WatchList's current entry before the base class handles back.
 */
package unnamed;

public final class DataLoadScreen extends StringChart
{
    private ViewPanel loadingView;
    private final WatchList controller;

    public DataLoadScreen(WatchList controller, String s, int i)
    {
        super(i);
        this.controller = controller;
        this.controller.setCurrent(s);
        loadingView = new BackAction("讀取中", "資料讀取..", this, this);
    }

    public final void onDisplayed()
    {
        super.onDisplayed();
        if (loadingView != null)
            AppState.showPage(loadingView);
    }

    public final boolean handle(int i, Object obj)
    {
        if (i == 3)
        {
            SettingsStore datastore = controller.getCurrent();
            if (loadingView != null && datastore != null)
            {
                load(datastore);
                finishLoad();
                // With the loading panel gone, later type-3 messages reach the base handler only
                // when pendingContent is set.
                loadingView = null;
                AppState.showPage(this);
            }
            else
            if (pendingContent != null)
                return super.handle(i, obj);
        }
        return false;
    }

    public final void onBack()
    {
        controller.clearCurrent();
        super.onBack();
    }
}
