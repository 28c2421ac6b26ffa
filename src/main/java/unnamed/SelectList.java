/*
 * A screen listing items under a one-line title header, with one item highlighted at
 * selectedIndex, or -1 when the list is empty. Left and right move the highlight by one item,
 * while previous and next jump by the list's row count, as in a grid. Every move follows the same
 * order: unhighlight the old item, change the index, highlight the new one, then scroll it toward
 * view. A pointer press highlights the item under it, and a release on the already highlighted
 * item calls onSelect.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class SelectList extends ScreenBase2
{
    public final Component header;
    public int selectedIndex;

    public SelectList( final String title, final int highlightColor )
    {
        // The list is an ItemList, which getList relies on when it casts items.
        super( 0, new ItemList( highlightColor, -16777216 ) );
        this.selectedIndex = -1;
        this.header = new TextLabel( title, 3158064, 16776960 );
    }

    public final void add( final Component item )
    {
        this.items.add( item );

        // The first item added becomes selected and highlighted.
        if( this.items.size() == 1 )
        {
            this.selectedIndex = 0;
            this.setHighlighted( true );
        }
    }

    public final void insertAfterSelected( final Component component )
    {
        this.scrollIntoViewBottom();
        this.setHighlighted( false );
        // The new component takes the selected slot and pushes the selected item down one, so the
        // increment keeps the highlight on that same item. With selection 2, the new item lands at
        // 2 and the selection becomes 3.
        this.items.insertAt( component, this.selectedIndex );
        ++this.selectedIndex;
        this.setHighlighted( true );
    }

    public void removeSelected()
    {
        if( this.size() > 0 )
        {
            this.scrollIntoViewTop();
            this.setHighlighted( false );
            this.items.removeAt( this.selectedIndex );
            // The selection steps back one so it stays in range, except at 0, where the next item
            // moves into place.
            if( this.selectedIndex > 0 ) --this.selectedIndex;
            this.setHighlighted( true );
        }
    }

    public final void moveItem( final int oldIndex, final int newIndex )
    {
        this.setHighlighted( false );
        this.getList().moveItem( oldIndex, newIndex );
        this.selectedIndex = newIndex;
        this.setHighlighted( true );
    }

    private ItemList getList()
    {
        return (ItemList)this.items;
    }

    public final Component getItem( final int index )
    {
        return this.items.getItem( index );
    }

    public final void clear()
    {
        // setHighlighted needs a valid index, so the call is skipped when nothing is selected.
        if( this.selectedIndex >= 0 )
        {
            this.setHighlighted( false );
        }

        this.items.clear();
        this.selectedIndex = -1;
        super.scroll.reset();
    }

    public final void setHighlighted( final boolean focused )
    {
        // Requires selectedIndex to point at an existing item.
        this.items.getItem( this.selectedIndex ).setFocused( focused );
    }

    private void scrollIntoViewTop()
    {
        final Component item = this.items.getItem( this.selectedIndex );

        // Scrolls up by the item's height when the item's top is above the middle of the view.
        if( item.getY() < super.scroll.y + super.scroll.getViewHeight() / 2 )
        {
            super.scroll.scrollUp( item.getContentHeight() );
        }
    }

    private void scrollIntoViewBottom()
    {
        final Component item = this.items.getItem( this.selectedIndex );

        // Scrolls down by the item's height when the item's bottom is below the middle of the
        // view.
        if( item.getY() + item.getHeight() > super.scroll.y + super.scroll.getViewHeight() / 2 )
        {
            super.scroll.scrollDown( item.getContentHeight() );
        }
    }

    public final void setBounds( final int x, final int y, final int width, final int height )
    {
        final int lineHeight;
        lineHeight = GraphicsUtil.getLineHeight();
        this.header.setBounds( x, y, width, lineHeight );
        // The header takes one line at the top and the scroll view gets the rest; the bounds are
        // stored directly rather than through the parent's setBounds.
        super.scroll.setBounds( x, y + lineHeight, width, height - lineHeight );
        super.left = x;
        super.top = y;
        super.width = width;
        super.height = height;
    }

    public final void paint( final Graphics g )
    {
        this.header.drawComponent( g );
        super.scroll.drawComponent( g );
    }

    public final int size()
    {
        return this.items.size();
    }

    public final void previous()
    {
        final int n = this.getList().getRowCount();

        // Jumps back one full row; with a row count of 3, selection 4 moves to 1, while selection
        // 2 stays put.
        if( this.selectedIndex - n >= 0 )
        {
            this.setHighlighted( false );
            this.selectedIndex -= n;
            this.setHighlighted( true );
            this.scrollIntoViewTop();
            this.repaintScreen();
        }
    }

    public final void next()
    {
        final int last;
        last = this.items.size() - 1;
        final int n;
        n = this.getList().getRowCount();

        // Moves only if a full row ahead still exists; with 8 items and a row count of 3,
        // selection 4 moves to 7, while selection 5 stays.
        if( this.selectedIndex + n <= last )
        {
            this.setHighlighted( false );
            this.selectedIndex += n;
            this.setHighlighted( true );
            this.scrollIntoViewBottom();
            this.repaintScreen();
        }
    }

    public final void onRight()
    {
        if( this.selectedIndex < this.items.size() - 1 )
        {
            this.setHighlighted( false );
            ++this.selectedIndex;
            this.setHighlighted( true );
            this.scrollIntoViewBottom();
            this.repaintScreen();
        }
    }

    public final void onLeft()
    {
        if( this.selectedIndex > 0 )
        {
            this.setHighlighted( false );
            --this.selectedIndex;
            this.setHighlighted( true );
            this.scrollIntoViewTop();
            this.repaintScreen();
        }
    }

    public final void onPress( final int x, final int y )
    {
        if( super.scroll.containsPoint( x, y ) )
        {
            for( int index = 0; index < this.items.size(); ++index )
            {
                // The loop does not stop at the first hit, so it checks every item.
                if( this.items.getItem( index ).containsPoint( x, y ) && this.selectedIndex != index )
                {
                    this.setHighlighted( false );
                    this.selectedIndex = index;
                    this.setHighlighted( true );
                    this.repaintScreen();
                }
            }
        }
    }

    public final void onRelease( final int x, final int y )
    {
        if( super.scroll.containsPoint( x, y ) )
        {
            for( int index = 0; index < this.items.size(); ++index )
            {
                // Only a release on the item that is already highlighted triggers onSelect, so one
                // tap both highlights and selects.
                if( this.items.getItem( index ).containsPoint( x, y ) && this.selectedIndex == index )
                {
                    this.onSelect();
                    return;
                }
            }
        }
    }

    public final void onDrag( final int x, final int y )
    {
        // Reusing the press logic makes the highlight follow the pointer while dragging.
        this.onPress( x, y );
    }
}
