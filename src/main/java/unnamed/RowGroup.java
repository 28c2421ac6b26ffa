/*
 * Holds a list of components that all share one row band. Every item gets the group's top y and
 * its own content height, and the group's content size is the largest item width and the largest
 * item height, not a sum. setBounds places each item horizontally according to alignMode.
 * drawComponent paints the items in list order, so a later item draws over an earlier one where
 * they overlap.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class RowGroup extends Widget implements ItemList2 {
    private final Vector rows;
    private final Integer alignMode;

    public RowGroup(int color, Integer alignMode) {
        super(color);
        this.rows = new Vector();
        this.alignMode = alignMode;
    }

    /**
     * Appends the item.
     */
    public final void add(Component item) {
        rows.addElement(item);
    }

    public final void insertAt(Component item, int index) {
        rows.insertElementAt(item, index);
    }

    /**
     * The position argument is ignored and the item is appended, unlike insertAt.
     */
    public final void insertItem(Component item, Integer position) {
        add(item);
    }

    public final int indexOf(Component item) {
        return rows.indexOf(item);
    }

    /**
     * Only the first occurrence is removed, and an item not in the list is ignored.
     */
    public final void remove(Component item) {
        int index = rows.indexOf(item);
        if (index >= 0) {
            removeAt(index);
        }
    }

    public final void removeAt(int index) {
        rows.removeElementAt(index);
    }

    public final int getContentWidth() {
        int maximum = 0;
        for (int i = 0; i < rows.size(); i++) {
            Component item = (Component) rows.elementAt(i);
            int itemWidth = item.getContentWidth();
            maximum = Math.max(maximum, itemWidth);
        }
        return maximum;
    }

    /**
     * Heights are not summed, because setBounds places every item at the same y.
     */
    public final int getContentHeight() {
        int maximum = 0;
        for (int i = 0; i < rows.size(); i++) {
            Component item = (Component) rows.elementAt(i);
            int itemHeight = item.getContentHeight();
            maximum = Math.max(maximum, itemHeight);
        }
        return maximum;
    }

    public final int size() {
        return rows.size();
    }

    public final Component getItem(int index) {
        return (Component) rows.elementAt(index);
    }

    public final void clear() {
        rows.removeAllElements();
    }

    public final void setBounds(int x, int y, int maxWidth, int maxHeight) {
        for (int i = 0; i < rows.size(); i++) {
            Component item = getItem(i);
            int width;
            int offsetX;

            // alignMode chooses the horizontal placement: 1 left, 2 right, 3 centred, 4 stretched
            // to the full width; any other value throws.
            switch(alignMode) {
                case 1:
                    offsetX = x;
                    // An item wider than maxWidth is cut to maxWidth at x, here and in modes 2 and
                    // 3.
                    width = maxWidth > item.getContentWidth() ? item.getContentWidth() : maxWidth;
                    break;
                case 2:
                    if (maxWidth > item.getContentWidth()) {
                        // With maxWidth 100 and a content width of 40, the item starts at x+60.
                        offsetX = x + (maxWidth - item.getContentWidth());
                        width = item.getContentWidth();
                    } else {
                        offsetX = x;
                        width = maxWidth;
                    }
                    break;
                case 3:
                    if (maxWidth > item.getContentWidth()) {
                        // The same numbers give x+30; a gap of 61 also gives x+30, because the
                        // halving rounds down.
                        offsetX = x + (maxWidth - item.getContentWidth()) / 2;
                        width = item.getContentWidth();
                    } else {
                        offsetX = x;
                        width = maxWidth;
                    }
                    break;
                case 4:
                    offsetX = x;
                    width = maxWidth;
                    break;
                default:
                    throw new RuntimeException();
            }

            // Each item's height is its content height rather than maxHeight.
            item.setBounds(offsetX, y, width, item.getContentHeight());
        }

        // The group's own bounds are set after its items, to the whole area it was given.
        super.setBounds(x, y, maxWidth, maxHeight);
    }

    public final void drawComponent(Graphics graphics) {
        for (int i = 0; i < rows.size(); i++) {
            Component item = getItem(i);
            item.drawComponent(graphics);
        }
    }
}
