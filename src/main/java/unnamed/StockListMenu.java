/*
 * Menu whose three entries lead to addStock, deleteStock and a move mode, acting on the parent
 * page and the selected list from the shared store. Adding reuses a single MarketMenu. Deleting
 * shows a confirmation dialog unless the list holds one entry or fewer. Moving shows a wrapper
 * screen that passes pointer, layout and navigation calls to the page and outlines the selected
 * row. On confirm it moves the entry from its starting index to the newly selected one.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class StockListMenu extends CenteredLayoutItem {
    private ViewPanel currentTask;

    public StockListMenu() {
        addTextItem("新增自選");
        addTextItem("刪除自選");
        addTextItem("移動自選");
    }

    public final void onSelect() {
        final Page page = FactoryHolder.get().getParentScreen();
        final SettingsStore settings = page.getAttributes();
        final ItemListManager listManager = FactoryHolder.get().getStore();

        // Cases follow the order of the items added in the constructor; any other index throws.
        switch (selected) {
            case 0:
                addStock(listManager);
                return;
            case 1:
                deleteStock(listManager, settings);
                return;
            case 2:
                // count holds the row index selected when the move starts; it is used as the
                // source index on confirm.
                final int count = page.getSelectedIndex();
                ScreenBase moveScreen = new ScreenBase() {
                    public final void onPointerDragged(int x, int y) {
                        page.onPointerDragged(x, y);
                    }

                    public final void onPointerPressed(int x, int y) {
                        page.onPointerPressed(x, y);
                    }

                    public final void onPointerReleased(int x, int y) {
                        // This receives pointer releases; they go to the page's drag handler
                        // (onPointerDragged), like the drags above.
                        page.onPointerDragged(x, y);
                    }

                    public final void setBounds(int x, int y, int w, int h) {
                        page.setBounds(x, y, w, h);
                    }

                    public final void paint(Graphics g) {
                        page.paint(g);
                        // The selected row is outlined in orange on top of the page after the page
                        // paints itself.
                        Component cell = page.getRow(page.getSelectedIndex());
                        GraphicsUtil.drawRect(
                                g,
                                0xff6633,
                                cell.getX(),
                                cell.getY(),
                                cell.getWidth() + 1,
                                cell.getHeight() + 1
                        );
                    }

                    public final String getTitle() {
                        return "確定";
                    }

                    public final void onSelect() {
                        int newIndex = FactoryHolder.get().getParentScreen().getSelectedIndex();
                        ItemListManager manager = FactoryHolder.get().getStore();
                        // Moves the entry from the starting index to the row now selected, then
                        // returns to the page.
                        manager.getSelected().move(count, newIndex);
                        AppState.showPage(page);
                    }

                    public final void next() {
                        page.next();
                    }

                    public final void previous() {
                        page.previous();
                    }
                };
                AppState.showPage(moveScreen);
                return;
            default:
                throw new RuntimeException();
        }
    }

    private void addStock(ItemListManager listManager) {
        // The MarketMenu is built once and reused, and isLoaded is called before every showing.
        if (currentTask == null) {
            currentTask = new MarketMenu(listManager);
        }
        currentTask.isLoaded();
        AppState.showPage(currentTask);
    }

    private void deleteStock(ItemListManager listManager, SettingsStore settings) {
        // With one entry or fewer, message 9 is posted with a notice, the menu closes, and no
        // dialog is shown.
        if (listManager.getSelected().size() <= 1) {
            FactoryHolder.get().postMessage(
                    9,
                    "最少需有一檔自選股"
            );
            onBack();
            return;
        }

        WatchList currentStock = listManager.getSelected();
        // The stock number and name come from the parent page's attributes under "@" and "n".
        String stockNo = (String) settings.getValue("@");
        String stockName = (String) settings.getValue("n");

        DeleteConfirmDialog confirmDialog = new DeleteConfirmDialog(stockNo, stockName, currentStock, this);
        AppState.showPage(confirmDialog);
    }

    public final void onBack() {
        AppState.showPage(FactoryHolder.get().getParentScreen());
    }
}
