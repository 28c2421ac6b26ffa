/*
 * Lays out components in one vertical column and tracks the column's content size. Each child is
 * stored with an alignment code in two parallel Vectors, and every mutation updates both, so index
 * i in one always matches index i in the other. Adding calls accumulate, which grows maxWidth and
 * adds to totalHeight; isSelectable rebuilds both totals from the children. setBounds stacks the
 * children from the top, each at its own content height and placed by its alignment code.
 * drawComponent paints only the children that overlap the clip.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class CellList extends Widget implements ItemList2
{
    /**
     * Holds the child components; alignments holds each child's alignment code at the same index.
     */
    public final Vector cells;
    public final Vector alignments;
    /**
     * Largest content width among the children; add only grows it, while clear zeroes it and
     * isSelectable rebuilds it.
     */
    public int maxWidth;
    /**
     * Sum of the children's content heights, returned as the list's content height.
     */
    public int totalHeight;

    public CellList( final int color )
    {
        super( color );
        this.cells = new Vector();
        this.alignments = new Vector();
        this.maxWidth = 0;
        this.totalHeight = 0;
    }

    public final void add( Component item )
    {
        // Appends the item with the ANCHOR_FIRST alignment.
        this.insertItem( item, ItemList2.ANCHOR_FIRST );
    }

    public final void insertItem( Component item, Integer alignment )
    {
        this.cells.addElement( item );
        this.alignments.addElement( alignment );
        this.accumulate( item );
    }

    public final void insertAt( Component item, int index )
    {
        this.insertAt( item, ItemList2.ANCHOR_FIRST, index );
    }

    public final void insertAt( Component item, Integer alignment, int index )
    {
        this.cells.insertElementAt( item, index );
        this.alignments.insertElementAt( alignment, index );
        this.accumulate( item );
    }

    public final void removeAt( int index )
    {
        // The size is subtracted before removal because getItem needs the child to still be in the
        // list.
        this.subtract( this.getItem( index ) );
        this.cells.removeElementAt( index );
        this.alignments.removeElementAt( index );
    }

    public final void remove( Component item )
    {
        final int index = this.cells.indexOf( item );

        if( index >= 0 )
        {
            this.removeAt( index );
        }
    }

    public final void clear()
    {
        // Empties both Vectors together and zeroes the totals, so the next add starts from
        // nothing.
        this.cells.removeAllElements();
        this.alignments.removeAllElements();
        this.totalHeight = 0;
        this.maxWidth = 0;
    }

    public final void move( int index, int newIndex )
    {
        // Indexes outside 0..size()-1 leave the list unchanged. The same remove-then-insert is
        // applied to both Vectors, so each child keeps its alignment. The totals stay as they are
        // because the set of children does not change.
        if( index >= 0 && newIndex >= 0 && index < this.size() && newIndex < this.size() )
        {
            Object item;
            item = this.cells.elementAt( index );
            this.cells.removeElementAt( index );
            this.cells.insertElementAt( item, newIndex );
            item = this.alignments.elementAt( index );
            this.alignments.removeElementAt( index );
            this.alignments.insertElementAt( item, newIndex );
        }
    }

    /**
     * Asks every child to run its own isSelectable, then rebuilds both totals from scratch. It
     * returns true only if the width or height grew: a total height going from 40 to 56 returns
     * true, while a drop to 30 returns false.
     */
    public final boolean isSelectable()
    {
        final int oldHeight;
        oldHeight = this.totalHeight;
        final int oldWidth;
        oldWidth = this.maxWidth;
        this.totalHeight = 0;
        this.maxWidth = 0;

        for( int i = 0; i < this.cells.size(); ++i )
        {
            final Component item = (Component)this.cells.elementAt( i );
            item.isSelectable();
            this.accumulate( item );
        }

        if( this.maxWidth > oldWidth )
        {
            return true;
        }

        if( this.totalHeight > oldHeight )
        {
            return true;
        }

        return false;
    }

    public void setBounds( int x, int y, int width, int height )
    {
        super.setBounds( x, y, width, height );
        int posY;
        // Each child starts directly below the previous one, beginning at y.
        posY = y;

        for( int i = 0; i < this.cells.size(); ++i )
        {
            final Component item;
            item = (Component)this.cells.elementAt( i );
            int posX;
            int itemWidth;

            // Code 1 pins the child to the left edge, 3 centers it, 2 pins it to the right edge
            // and 4 stretches it to the full width. In cases 1, 2 and 3 a child never gets more
            // than its content width, and one wider than the area falls back to x and the full
            // width. Example for 3: width 100 and content width 40 give posX = x + 30 and width
            // 40.
            switch( (Integer)this.alignments.elementAt( i ) )
            {
                case 1:
                    posX = x;
                    itemWidth = ( width > item.getContentWidth() ? item.getContentWidth() : width );
                    break;

                case 3:
                    if( width > item.getContentWidth() )
                    {
                        posX = x + ( width - item.getContentWidth() ) / 2;
                        itemWidth = item.getContentWidth();
                    }
                    else
                    {
                        posX = x;
                        itemWidth = width;
                    }

                    break;

                case 2:
                    if( width > item.getContentWidth() )
                    {
                        posX = x + width - item.getContentWidth();
                        itemWidth = item.getContentWidth();
                    }
                    else
                    {
                        posX = x;
                        itemWidth = width;
                    }

                    break;

                case 4:
                    posX = x;
                    itemWidth = width;
                    break;

                default:
                    // Any other alignment code stops layout with an exception.
                    throw new RuntimeException();
            }

            final int rowHeight;
            // Rows take their content height, not a share of the height argument; heights 16 and
            // 20 starting from y = 10 place the rows at 10 and 26.
            rowHeight = item.getContentHeight();
            item.setBounds( posX, posY, itemWidth, rowHeight );
            posY += rowHeight;
        }
    }

    public void drawComponent( final Graphics g )
    {
        // The whole background is filled first, and children are painted over it.
        GraphicsUtil.fillRect( g, this.color, this.x, this.y, this.width, this.height );
        final int startY;
        // startY and endY bound the overlap between this widget and the clip rectangle; children
        // outside that band are skipped.
        startY = Math.max( this.y, g.getClipY() );
        final int endY;
        endY = Math.min( this.y + this.height, g.getClipY() + g.getClipHeight() );

        for( int i = 0; i < this.cells.size(); ++i )
        {
            final Component item = (Component)this.cells.elementAt( i );

            // A child whose bottom edge is exactly startY still counts as overlapping and is
            // drawn.
            if( item.getY() + item.getHeight() >= startY && item.getY() < endY )
            {
                item.drawComponent( g );
            }
        }
    }

    public final int getContentWidth()
    {
        return this.maxWidth;
    }

    public final int getContentHeight()
    {
        return this.totalHeight;
    }

    public final int size()
    {
        return this.cells.size();
    }

    public final Component getItem( final int index )
    {
        return (Component)this.cells.elementAt( index );
    }

    /**
     * Matches by reference with ==, whereas remove relies on Vector.indexOf, which uses equals.
     */
    public final int indexOf( final Component item )
    {
        for( int i = 0; i < this.cells.size(); ++i )
        {
            if( item == this.cells.elementAt( i ) )
            {
                return i;
            }
        }

        return -1;
    }

    public final void setFocused( final boolean focused )
    {
        // Focus is passed down to every child as well as to this widget.
        super.setFocused( focused );
        final Enumeration enumeration = this.cells.elements();

        while( enumeration.hasMoreElements() )
        {
            ( (Component)enumeration.nextElement() ).setFocused( focused );
        }
    }

    public void accumulate( final Component item )
    {
        // maxWidth keeps the larger of its value and the child's width, while totalHeight adds the
        // child's height.
        this.maxWidth = ( ( item.getContentWidth() > this.maxWidth ) ? item.getContentWidth() : this.maxWidth );
        this.totalHeight += item.getContentHeight();
    }

    public void subtract( final Component item )
    {
        // Only totalHeight is reduced; maxWidth keeps its value until isSelectable rebuilds it.
        this.totalHeight -= item.getContentHeight();
    }
}
