/*
 * A ScrollableSelector whose rows never show focus and which scrolls by rows and pages instead of
 * moving a selection. previous and next compute scroll amounts from the header's bottom edge and
 * the scroll area's height.
 */
package unnamed;

public class ReadOnlyTable extends ScrollableSelector {

    public ReadOnlyTable(int policy, String[] headerWidths, int align, int sash) {
        super(policy, headerWidths, align, sash);
    }

    public final void addContainer(HorizontalLayout row) {
        super.addContainer(row);
        row.setFocused(false);
    }

    public final void insertContainer(HorizontalLayout row, int pos) {
        super.insertContainer(row, pos);
        row.setFocused(false);
    }

    public final void removeContainerAt(int pos) {
        super.removeContainerAt(pos);
        // Only when the removed row was the last one and rows remain does the new last row lose
        // focus.
        if (pos > 0 && pos == getItemCount()) {
            getRow(pos - 1).setFocused(false);
        }
    }

    public final void previous() {
        if (selectedItem.getHeight() < this.height) {
            Widget currentSelected = getHeader();
            int currentSelectedTop = currentSelected.y + currentSelected.height;
            // The visible height below the header; the loop looks for a row that crosses the line
            // one such height above the header's bottom.
            int viewportEdge = scroll.getHeight() - currentSelected.height;
            for (int i = 0; i < getItemCount(); i++) {
                Widget row = getRow(i);
                if (currentSelectedTop - row.y > viewportEdge
                        && currentSelectedTop - row.y - row.height <= viewportEdge) {
                    // Rows are stacked, so the next row starts at this row's bottom; reading it from
                    // this row also holds when this is the last row.
                    scroll.scrollUp(currentSelectedTop - row.y - row.height);
                    repaintScreen();
                    return;
                }
                if (row.y >= currentSelectedTop) {
                    break;
                }
            }
            // No row crossed that line, so a full visible height is scrolled.
            scroll.scrollUp(viewportEdge);
            repaintScreen();
        }
    }

    public final void next() {
        Widget currentSelected = getHeader();
        int currentSelectedBottom = currentSelected.y + currentSelected.height;
        int scrollBottom = currentSelected.y + scroll.getHeight();
        for (int i = 0; i < getItemCount(); i++) {
            Widget row = getRow(i);
            // The first row that crosses the bottom of the scroll area is scrolled up until its
            // top meets the header's bottom; if none crosses, nothing moves.
            if (row.y <= scrollBottom && row.y + row.height > scrollBottom) {
                scroll.scrollDown(row.y - currentSelectedBottom);
                repaintScreen();
                return;
            }
        }
    }
}
