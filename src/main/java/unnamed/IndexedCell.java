/*
 * A cell whose width and selectability come from a shared Column model, looked up by the index
 * each subclass returns.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class IndexedCell extends Widget implements Element
{
    private final Column model;
    private final int highlightColor;

    public abstract int getIndex();

    public IndexedCell( final int backColor, final Column model )
    {
        // The shorter form supplies a fixed default border color.
        this( backColor, 8421504, model );
    }

    public IndexedCell( final int backColor, final int highlightColor, final Column model )
    {
        super( backColor );
        this.model = model;
        this.highlightColor = highlightColor;
    }

    public final int getContentWidth()
    {
        return this.model.getContentWidth();
    }

    public boolean isSelectable()
    {
        // The cell can be selected only when the model enables its index.
        return this.model.isEnabledAt( this.getIndex() );
    }

    public final void paint( final Graphics g )
    {
        final int color;

        // A selected cell fills with a fixed highlight color instead of its own color.
        if( super.selected )
        {
            color = 11247616;
        }
        else
        {
            color = super.color;
        }

        GraphicsUtil.fillRect( g, color, super.x, super.y, super.width, super.height );
    }

    public final void paintBorder( final Graphics g )
    {
        // The outline is drawn one pixel larger in each dimension than the cell's width and
        // height.
        GraphicsUtil.drawRect( g, this.highlightColor, super.x, super.y, super.width + 1, super.height + 1 );
    }
}
