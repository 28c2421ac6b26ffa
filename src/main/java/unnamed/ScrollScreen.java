/*
 * Base screen that shows an ItemList2 through a ScrollView and moves the view in response to keys
 * and pointer input. Adds and clears go straight to the list, while layout and painting go to the
 * scroll view, which wraps the same list. The key handlers scroll by one view height less one
 * line. The ensureVisible methods scroll a target toward view when it lies past the middle.
 * Pointer events record the press point and are handed to the onPress, onRelease and onDrag hooks,
 * which subclasses override.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class ScrollScreen extends ScreenBase
{
    public final ItemList2 items;
    public final ScrollView scroll;
    /**
     * The press coordinates are -1 until the first pointer press; onPointerPressed then sets both
     * pairs to the same point.
     */
    public int pressX;
    public int pressY;
    public int downX;
    public int downY;

    public ScrollScreen( final int color )
    {
        this( color, new CellList( -16777216 ) );
    }

    public ScrollScreen( final int color, final ItemList2 items )
    {
        // The ScrollView is built around the same list, so items and scroll show one set of
        // children.
        this( items, new ScrollView( items, color ) );
    }

    public ScrollScreen( final ItemList2 items, final ScrollView scrollPanel )
    {
        this.pressX = -1;
        this.pressY = -1;
        this.downX = -1;
        this.downY = -1;
        this.items = items;
        this.scroll = scrollPanel;
    }

    public void setBounds( final int x, final int y, final int width, final int height )
    {
        super.setBounds( x, y, width, height );
        this.scroll.setBounds( x, y, width, height );
    }

    public void add( final Component item )
    {
        this.items.add( item );
    }

    public void addWithAlignment( final Component item, final Integer alignment )
    {
        this.items.insertItem( item, alignment );
    }

    public int size()
    {
        return this.items.size();
    }

    public void clear()
    {
        this.items.clear();
    }

    public void paint( final Graphics g )
    {
        this.scroll.drawComponent( g );
    }

    public final void ensureVisibleTop( final Component target )
    {
        // Acts only when the target's top is above the middle of the view, and scrolls by at least
        // the target's content height. With scroll.y 100, a view height of 200, target y 60 and
        // content height 20, it scrolls by max(20, 40) = 40.
        if( target.getY() < this.scroll.y + ( this.scroll.getViewHeight() >> 1 ) )
        {
            final int by = Math.max( target.getContentHeight(), this.scroll.y - target.getY() );
            this.scroll.scrollUp( by );
        }
    }

    public final void ensureVisibleBottom( final Component target )
    {
        final int targetBottom = target.getY() + target.getHeight();
        final int viewBottom = this.scroll.y + this.scroll.getViewHeight();

        // Acts when the target's bottom is below the middle of the view. It scrolls by the larger
        // of the target's content height and the distance the target extends past the view's
        // bottom.
        if( targetBottom > this.scroll.y + ( this.scroll.getViewHeight() >> 1 ) )
        {
            final int by2 = Math.max( target.getContentHeight(), targetBottom - viewBottom );
            this.scroll.scrollDown( by2 );
        }
    }

    public final void ensureVisibleLeft( final Component target )
    {
        // Horizontal counterpart of ensureVisibleTop, measured from the target's left edge.
        if( target.getX() < this.scroll.x + ( this.scroll.getViewWidth() >> 1 ) )
        {
            final int by = Math.max( target.getContentWidth(), this.scroll.x - target.getX() );
            this.scroll.scrollHorizontal( by );
        }
    }

    public final void ensureVisibleRight( final Component target )
    {
        final int targetRight = target.getX() + target.getWidth();
        final int viewRight = this.scroll.x + this.scroll.getViewWidth();

        // Horizontal counterpart of ensureVisibleBottom, measured from the target's right edge.
        if( targetRight > this.scroll.x + ( this.scroll.getViewWidth() >> 1 ) )
        {
            final int by2 = Math.max( target.getContentWidth(), targetRight - viewRight );
            this.scroll.scrollRight( by2 );
        }
    }

    public void previous()
    {
        final int viewHeight = this.scroll.getViewHeight();

        // Scrolls only when the list starts above the view and is taller than it. The step of view
        // height minus one line keeps one line of overlap, so a 200-pixel view with 16-pixel lines
        // moves 184.
        if( this.items.getY() < this.scroll.y && this.items.getHeight() > viewHeight )
        {
            this.scroll.scrollUp( viewHeight - GraphicsUtil.getLineHeight() );
            this.repaintScreen();
        }
    }

    public void next()
    {
        final int viewHeight = this.scroll.getViewHeight();

        // Mirrors previous: it needs list content below the view's bottom edge.
        if( this.items.getY() + this.items.getHeight() > this.scroll.y + viewHeight && this.items.getHeight() > viewHeight )
        {
            this.scroll.scrollDown( viewHeight - GraphicsUtil.getLineHeight() );
            this.repaintScreen();
        }
    }

    public void onRight()
    {
        final int viewWidth = this.scroll.getViewWidth();

        if( this.items.getX() + this.items.getWidth() > this.scroll.x + viewWidth && this.items.getWidth() > viewWidth )
        {
            this.scroll.scrollRight( viewWidth - GraphicsUtil.getLineHeight() );
            this.repaintScreen();
        }
    }

    public void onLeft()
    {
        final int viewWidth = this.scroll.getViewWidth();

        if( this.items.getX() < this.scroll.x && this.items.getWidth() > viewWidth )
        {
            // Uses scrollHorizontal, as ensureVisibleLeft does, with the same one-line-short step
            // as the other keys.
            this.scroll.scrollHorizontal( viewWidth - GraphicsUtil.getLineHeight() );
            this.repaintScreen();
        }
    }

    public final void onPointerPressed( final int newX, final int newY )
    {
        this.pressX = newX;
        this.pressY = newY;
        this.downX = newX;
        this.downY = newY;
        // The pointer handlers are final; subclasses react through the hooks instead.
        this.onPress( newX, newY );
    }

    public final void onPointerReleased( final int oldX, final int oldY )
    {
        this.onRelease( oldX, oldY );
    }

    public final void onPointerDragged( final int x, final int y )
    {
        this.onDrag( x, y );
    }

    public void onPress( final int x, final int y )
    {
    }

    public void onRelease( final int x, final int y )
    {
    }

    public void onDrag( final int x, final int y )
    {
    }
}
