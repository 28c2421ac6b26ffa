/*
 * A single-line text label sized to its text, drawn after the inherited paint and then outlined.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class TextLabel extends Widget
{
    public String text;
    public int padding;
    public int backColor;
    public int textColor;

    public TextLabel( String text )
    {
        this( text, -16777216, 16777215 );
    }

    public TextLabel( String text, int borderColor, int textColor )
    {
        // The second argument becomes the widget color passed to Widget; the outline uses
        // backColor instead.
        super( borderColor );
        this.padding = 4;
        this.backColor = -16777216;
        this.textColor = textColor;
        this.text = text;
    }

    public void drawComponent( Graphics g )
    {
        this.paint( g );
        // Order matters: paint runs first, then the text, then the outline on top.
        GraphicsUtil.drawAligned( g, this.textColor, this.text, this.x, this.y, this.width, this.padding );
        this.paintBackground( g );
    }

    public final void paintBackground( Graphics g )
    {
        GraphicsUtil.drawRect( g, this.backColor, this.x, this.y, this.width + 1, this.height + 1 );
    }

    public final String getTitle()
    {
        return this.text;
    }

    /**
     * Width follows the text, and the height is always one line.
     */
    public int getContentWidth()
    {
        return GraphicsUtil.getTextWidth( this.text );
    }

    public int getContentHeight()
    {
        return GraphicsUtil.getLineHeight();
    }
}
