/*
 * Lays out child components in rows, with a parallel Vector holding each child's anchor. An
 * ANCHOR_FOURTH or ANCHOR_THIRD child starts a new row, and any other anchor continues the current
 * one. Every add, insert and remove re-measures the cached width and height, which setBounds then
 * uses to place children left to right. Drawing skips children outside the clip's vertical range.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ItemPanel extends Widget
    implements ItemList2
{
    private final Vector children = new Vector();
    /**
     * children and separators must keep equal length and matching indices, so every mutator below
     * changes both together.
     */
    private final Vector separators = new Vector();
    private int maxRowWidth;
    private int totalHeight;

    public ItemPanel(int i)
    {
        super(i);
        maxRowWidth = 0;
        totalHeight = 0;
    }

    /**
     * Appends with ANCHOR_FIFTH, which continues the current row.
     */
    public final void add(Component component)
    {
        insertItem(component, ItemList2.ANCHOR_FIFTH);
    }

    public final void insertItem(Component component, Integer integer)
    {
        children.addElement(component);
        separators.addElement(integer);
        measure();
    }

    public final void insertAt(Component component, int i)
    {
        insertAt(component, ItemList2.ANCHOR_FIFTH, i);
    }

    private void insertAt(Component component, Integer integer, int i)
    {
        children.insertElementAt(component, i);
        separators.insertElementAt(integer, i);
        measure();
    }

    public final void removeAt(int i)
    {
        children.removeElementAt(i);
        separators.removeElementAt(i);
        measure();
    }

    /**
     * Does nothing when the component is not a child.
     */
    public final void remove(Component component)
    {
        int i;
        i = children.indexOf(component);
        if (i >= 0)
            removeAt(i);
    }

    /**
     * Width is the widest row and height the sum of each row's tallest child. ANCHOR_FOURTH and
     * ANCHOR_THIRD break rows here as in setBounds.
     */
    private void measure()
    {
        maxRowWidth = 0;
        totalHeight = 0;
        int i = 0;
        int j = 0;
        for (int k = 0; k < children.size(); k++)
        {
            Component component = (Component)children.elementAt(k);
            // Example: widths 30 and 40 with ANCHOR_FIFTH, then 50 with ANCHOR_THIRD, and heights
            // 10, 12, 8 give rows 70 and 50 wide. That makes width 70 and height 12 + 8 = 20.
            if (separators.elementAt(k).equals(ItemList2.ANCHOR_FOURTH)
                || separators.elementAt(k).equals(ItemList2.ANCHOR_THIRD))
            {
                maxRowWidth = i <= maxRowWidth ? maxRowWidth : i;
                totalHeight += j;
                i = 0;
                j = 0;
            }
            i += component.getContentWidth();
            j = component.getContentHeight() <= j ? j : component.getContentHeight();
        }

        maxRowWidth = i <= maxRowWidth ? maxRowWidth : i;
        totalHeight += j;
    }

    public final void clear()
    {
        children.removeAllElements();
        separators.removeAllElements();
        // The cached sizes are zeroed directly, which is what measure would give for no children.
        totalHeight = 0;
        maxRowWidth = 0;
    }

    public final Component getItem(int i)
    {
        return (Component)children.elementAt(i);
    }

    public final int indexOf(Component component)
    {
        return children.indexOf(component);
    }

    public final int getContentWidth()
    {
        return maxRowWidth;
    }

    public final int getContentHeight()
    {
        return totalHeight;
    }

    public final boolean isSelectable()
    {
        // Re-measures and reports whether the width or height grew since the last measurement;
        // shrinking returns false, and the cached sizes stay updated either way.
        int i = totalHeight;
        int j = maxRowWidth;
        measure();
        if (maxRowWidth > j)
            return true;
        return totalHeight > i;
    }

    public final void setBounds(int i, int j, int k, int l)
    {
        super.setBounds(i, j, k, l);
        int i1 = i;
        int j1 = j;
        int k1 = 0;
        for (int l1 = 0; l1 < children.size(); l1++)
        {
            Component component;
            component = (Component)children.elementAt(l1);
            int i2 = component.getContentWidth();
            if (separators.elementAt(l1).equals(ItemList2.ANCHOR_FOURTH))
            {
                // A new row moves down by the tallest child of the finished row, tracked in k1.
                j1 += k1;
                k1 = 0;
                i1 = i;
            } else
            if (separators.elementAt(l1).equals(ItemList2.ANCHOR_THIRD))
            {
                j1 += k1;
                k1 = 0;
                i1 = i;
                // A THIRD-anchored child is stretched to the widest row's width as cached by the
                // last measure.
                i2 = maxRowWidth;
            }
            component.setBounds(i1, j1, i2, component.getContentHeight());
            i1 += i2;
            k1 = Math.max(component.getContentHeight(), k1);
        }

    }

    public final void drawComponent(Graphics g)
    {
        int i = g.getClipY();
        int j = g.getClipY() + g.getClipHeight();
        for (int k = 0; k < children.size(); k++)
        {
            Component component;
            component = (Component)children.elementAt(k);
            // A child is drawn when any part of it, its bottom edge included, lies within the
            // clip's vertical range; the horizontal clip is not checked.
            if (component.getY() + component.getHeight() >= i && component.getY() < j)
                component.drawComponent(g);
        }

    }

    public final int size()
    {
        return children.size();
    }
}
