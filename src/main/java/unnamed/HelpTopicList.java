/*
 * Menu of help topics, each pairing a display title with a help resource path. Items and paths are
 * appended together, so index i of the list matches element i of helpPaths. onSelect uses the
 * selected index to open a ResponseWaitScreen for that path, passing this list as its last
 * argument. onBack returns to the parent screen.
 */
package unnamed;

import java.util.Vector;

public final class HelpTopicList extends SelectableList {
    private final Vector helpPaths = new Vector();

    /**
     * The item and its path must be appended in the same call, or selection would open another
     * topic's path.
     */
    private void addHelpItem(String title, String path, int width) {
        ValueBarItem entry = new ValueBarItem(title, width, scroll);
        add(entry);
        helpPaths.addElement(path);
    }

    public HelpTopicList(int width) {
        super("使用說明");

        addHelpItem("自選股報價首頁", "clsloader:help/list.txt", width);
        addHelpItem("詳細資訊/最佳五檔", "clsloader:help/details.txt", width);
        addHelpItem("詳細資訊/即時線圖", "clsloader:help/chart.txt", width);
        addHelpItem("詳細資訊/個股新聞", "clsloader:help/news.txt", width);
        addHelpItem("詳細資訊/技術分析", "clsloader:help/ohlc.txt", width);
        addHelpItem("快速撥號", "clsloader:help/dial.txt", width);
        addHelpItem("自選設定/新增自選/輸入號碼", "clsloader:help/add_numbers.txt", width);
        addHelpItem("自選設定/新增自選/自類股或期權選單", "clsloader:help/add_stock_future.txt", width);
        addHelpItem("自選設定/新增自選/名稱查詢", "clsloader:help/query.txt", width);
        addHelpItem("自選設定/刪除自選", "clsloader:help/delete.txt", width);
        addHelpItem("自選設定/移動自選", "clsloader:help/move.txt", width);
        addHelpItem("產經資訊/產業新聞", "clsloader:help/ind.txt", width);
        addHelpItem("產經資訊/國際股市", "clsloader:help/intl.txt", width);
        addHelpItem("設定說明/快速撥號設定", "clsloader:help/dialsetting.txt", width);
        addHelpItem("設定說明/自選欄位設定", "clsloader:help/columns.txt", width);
        addHelpItem("離開程式", "clsloader:help/exit.txt", width);
    }

    public final String getTitle() {
        return "選取";
    }

    public final String getMessage2() {
        return "返回";
    }

    public final void onBack() {
        AppState.showPage(FactoryHolder.get().getParentScreen());
    }

    public final void onSelect() {
        TextLabel selectedItem = (TextLabel) getItem(selectedIndex);
        // Relies on helpPaths staying index-aligned with the list items.
        String path = (String) helpPaths.elementAt(selectedIndex);
        ResponseWaitScreen target = new ResponseWaitScreen(selectedItem.text, "h", path, width, this);
        AppState.showPage(target);
    }
}
