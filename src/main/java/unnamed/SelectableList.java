/*
 * A scrollable list screen with a title row and one focused item at a time. selectedIndex is -1
 * while the list is empty, and the first added item takes focus. next and previous move focus by
 * one item, scrolling and repainting, and a pointer press focuses the item under it. Subclasses
 * supply onSelect, run when a pointer is released over the focused item.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class SelectableList extends ScreenBase2
{
    private final Component titleLabel;
    public int selectedIndex;

    public SelectableList(String s)
    {
        super(0);
        selectedIndex = -1;
        titleLabel = new TextLabel(s, 0x303030, 0xffff00);
    }

    public final void add(Component component)
    {
        addWithAlignment(component, ItemList2.ANCHOR_FIRST);
    }

    public final void addWithAlignment(Component component, Integer integer)
    {
        // alternate row shading
        component.setColor(size() % 2 > 0 ? 0x202020 : 0);
        super.addWithAlignment(component, integer);
        if (selectedIndex < 0)
        {
            component.setFocused(true);
            selectedIndex = 0;
        }
    }

    public final Component getItem(int i)
    {
        return items.getItem(i);
    }

    public final void clear()
    {
        // Focus is removed before the items go, since setSelected needs the item still in the
        // list.
        if (selectedIndex >= 0)
            setSelected(false);
        super.clear();
        selectedIndex = -1;
        scroll.reset();
    }

    public final void setSelected(boolean flag)
    {
        getItem(selectedIndex).setFocused(flag);
    }

    public final void setBounds(int i, int j, int k, int l)
    {
        int i1 = GraphicsUtil.getLineHeight();
        titleLabel.setBounds(i, j, k, i1);
        // The title takes one text line at the top, and the scroll area gets the rest of the given
        // height.
        scroll.setBounds(i, j + i1, k, l - i1);
        left = i;
        top = j;
        width = k;
        height = l;
    }

    public final void paint(Graphics g)
    {
        titleLabel.drawComponent(g);
        super.paint(g);
    }

    public final void previous()
    {
        if (selectedIndex > 0)
        {
            ensureVisibleTop(getItem(selectedIndex));
            setSelected(false);
            selectedIndex--;
            setSelected(true);
            repaintScreen();
        }
    }

    public final void next()
    {
        if (selectedIndex < size() - 1)
        {
            ensureVisibleBottom(getItem(selectedIndex));
            setSelected(false);
            selectedIndex++;
            setSelected(true);
            repaintScreen();
        }
    }

    public final void onPress(int i, int j)
    {
        if (scroll.containsPoint(i, j))
        {
            for (int k = 0; k < size(); k++)
            {
                if (getItem(k).containsPoint(i, j) && selectedIndex != k)
                {
                    setSelected(false);
                    selectedIndex = k;
                    setSelected(true);
                    repaintScreen();
                }
            }

        }
    }

    public final void onRelease(int i, int j)
    {
        if (scroll.containsPoint(i, j))
        {
            for (int k = 0; k < size(); k++)
            {
                // Selection needs press and release on the same item: the press focuses it and the
                // release over it runs onSelect.
                if (getItem(k).containsPoint(i, j) && selectedIndex == k)
                {
                    onSelect();
                    return;
                }
            }

        }
    }

    public final void onDrag(int i, int j)
    {
        // A drag is handled like a release, so dragging over the focused item also runs onSelect.
        onRelease(i, j);
    }
}
