package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The layout and focus rules under the lists and forms: the column grid, the form rows
 * (add by code, speed dial, font size) and the focused row of the quote page.
 */
public class ListRulesTest {
    @Test
    public void gridGivesAWideItemARowOfItsOwnAndZeroWidthItemsOneRow() {
        // Each 20-wide item is wider than the 10 the list is built with.
        ItemList wide = new ItemList(10, 0);
        wide.add(new Spacer(20, 5));
        wide.add(new Spacer(20, 5));
        assertEquals(1, wide.getRowCount());
        // The content height of 10 is the two 5-high items stacked.
        assertEquals(10, wide.getContentHeight());

        ItemList empty = new ItemList(10, 0);
        for (int i = 0; i < 3; i++) empty.add(new Spacer(0, 5));
        // The three zero-width items share one row, so the height is a single 5.
        assertEquals(5, empty.getContentHeight());
    }

    @Test
    public void stretchedChildStartsARowInMeasureAsInLayout() {
        ItemPanel panel = new ItemPanel(0);
        panel.add(new Spacer(10, 5));
        Spacer stretched = new Spacer(4, 7);
        panel.insertItem(stretched, ItemList2.ANCHOR_THIRD);
        // The height of 12 is 5 plus 7, so in measuring, the stretched item starts a row of its
        // own.
        assertEquals(12, panel.getContentHeight());
        panel.setBounds(0, 0, 20, panel.getContentHeight());
        // At width 20 the stretched item starts below the first row (y 5), as it did in measuring.
        assertEquals(5, stretched.getY());
        assertEquals(10, stretched.getWidth());
    }

    @Test
    public void removingARowBeforeTheFocusedOneKeepsTheFocus() {
        HeaderedList rows = new HeaderedList(0, new HorizontalLayout(0), 0, 1);
        Spacer[] row = {new Spacer(1, 1), new Spacer(1, 1), new Spacer(1, 1), new Spacer(1, 1)};
        for (Spacer r : row) rows.add(r);
        rows.select(2);
        // Index 2 becomes 1 once row 0 goes, and the selection stays on the same row object.
        rows.removeAt(0);
        assertEquals(1, rows.selectedIndex);
        assertTrue(row[2].selected);
        assertFalse(row[3].selected);
    }
}
