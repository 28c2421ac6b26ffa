/*
 * Stacks a HorizontalLayout header over a CellList of rows and keeps row colors and focus in step
 * as rows change. Every change that shifts rows calls refreshFrom, so the even/odd colors follow
 * the new positions. selectedIndex is adjusted so that focus stays on an existing row. The content
 * size combines the header's totals with the rows' totals.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * List with a header row above the cells, alternating row colors and one focused item tracked by
 * selectedIndex (-1 when empty).
 */
public class HeaderedList extends Widget implements ItemList2
{
    public final HorizontalLayout header;
    public final CellList items;
    public final int evenColor;
    public final int oddColor;
    public int selectedIndex;

    public HeaderedList( int backColor, HorizontalLayout scrollbar, int listEvenColor, int listOddColor )
    {
        super( backColor );
        // Rows live in a separate CellList, which does their layout and drawing.
        this.items = new CellList( -16777216 );
        this.selectedIndex = -1;
        this.header = scrollbar;
        this.evenColor = listEvenColor;
        this.oddColor = listOddColor;
    }

    public final void add( Component item )
    {
        this.items.add( item );
        // Only the new last row needs coloring because no earlier row moved.
        this.refreshFrom( this.items.size() - 1 );

        if( this.selectedIndex == -1 )
        {
            this.selectedIndex = 0;
            item.setFocused( true );
        }
    }

    public final void insertAt( Component item, int index )
    {
        this.items.insertAt( item, index );
        // Every row from index onward changes parity, so all of them are recolored.
        this.refreshFrom( index );

        if( this.selectedIndex == -1 )
        {
            this.selectedIndex = 0;
            item.setFocused( true );
            return;
        }

        // A selection at or after the insert point moves down with its row; selection 2 with an
        // insert at 1 becomes 3.
        if( this.selectedIndex >= index )
        {
            ++this.selectedIndex;
        }
    }

    public final Component getItem( int index )
    {
        return this.items.getItem( index );
    }

    public final HorizontalLayout getRow( int index )
    {
        return (HorizontalLayout)this.getItem( index );
    }

    public final void remove( Component item )
    {
        this.removeAt( this.items.indexOf( item ) );
    }

    /**
     * Removes by index; focus stays on the same item when an earlier one goes, and moves to the one
     * before when the focused last item goes.
     */
    public final void removeAt( int index )
    {
        this.items.removeAt( index );
        this.refreshFrom( index );

        if( this.items.size() == 0 )
        {
            this.selectedIndex = -1;
            return;
        }

        // With rows 0..3 and row 3 focused, removing row 1 moves the selection to 2. Removing row
        // 3 itself also gives 2, because 3 is then past the end.
        if( index < this.selectedIndex || this.selectedIndex >= this.items.size() )
        {
            --this.selectedIndex;
        }

        this.getItem( this.selectedIndex ).setFocused( true );
    }

    /**
     * The alignment is ignored; the item is appended like add.
     */
    public final void insertItem( Component item, Integer alignment )
    {
        this.add( item );
    }

    public final int indexOf( Component item )
    {
        return this.items.indexOf( item );
    }

    public final void move( int index, int newIndex )
    {
        // The old row loses focus before the move, and the moved row, now at newIndex, gains it.
        this.getItem( this.selectedIndex ).setFocused( false );
        this.items.move( index, newIndex );
        this.selectedIndex = newIndex;
        this.getItem( this.selectedIndex ).setFocused( true );
        // Rows between the two positions changed places, so recoloring starts at the smaller one.
        this.refreshFrom( Math.min( index, newIndex ) );
    }

    public final void clear()
    {
        this.items.clear();
        this.selectedIndex = -1;
    }

    public final int size()
    {
        return this.items.size();
    }

    public final boolean isSelectable()
    {
        // The non-short-circuit | makes both the header and the rows recompute their sizes, even
        // when the header already reports growth.
        return this.header.isSelectable() | this.items.isSelectable();
    }

    public final void select( int index )
    {
        // Out-of-range indexes leave focus where it is.
        if( index >= 0 && index < this.items.size() )
        {
            this.getItem( this.selectedIndex ).setFocused( false );
            this.getItem( index ).setFocused( true );
            this.selectedIndex = index;
        }
    }

    public final void refreshFrom( int index )
    {
        for( int current = index; current < this.items.size(); ++current )
        {
            this.colorRow( current, this.getItem( current ) );
        }
    }

    public final void setBounds( int x, int y, int width, int height )
    {
        super.setBounds( x, y, width, height );
        // The header gets exactly its own total height, and the rows fill the rest below it.
        int lineHeight = this.header.totalHeight;
        this.header.setBounds( x, y, width, lineHeight );
        this.items.setBounds( x, y + lineHeight, width, height - lineHeight );
    }

    public void drawComponent( Graphics g )
    {
        GraphicsUtil.fillRect( g, this.color, this.x, this.y, this.width, this.height );
        // Rows are drawn before the header, so the header ends up on top where they overlap.
        this.items.drawComponent( g );
        this.header.drawComponent( g );
    }

    public final int getContentWidth()
    {
        return Math.max( this.header.maxWidth, this.items.maxWidth );
    }

    public final int getContentHeight()
    {
        return this.header.totalHeight + this.items.totalHeight;
    }

    public final void colorRow( int index, Component item )
    {
        int color;

        // Parity picks the color: rows 0 and 2 get evenColor, and rows 1 and 3 get oddColor.
        if( index % 2 == 0 )
        {
            color = this.evenColor;
        }
        else
        {
            color = this.oddColor;
        }

        item.setColor( color );
    }
}
