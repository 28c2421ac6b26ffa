/*
 * Tracks a value range around the fixed reference value digits and keeps the range symmetric about
 * it. The width of each label it may draw is reported to a shared ChartScale, so the scale knows
 * the widest label.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class DigitsField extends PriceRangeTracker
{
    public final int digits;

    public DigitsField( final int digits, final ChartScale widthTracker, final int decimals )
    {
        super( widthTracker, decimals );
        this.digits = digits;
        // The reference label's width is registered at construction, before any range update.
        widthTracker.updateMaximum( AppState.getSmallFont().stringWidth( this.formatLabel() ) );
    }

    private String formatLabel()
    {
        return DecimalFormatUtil.trimTrailingZeros( FixedPoint.formatFixedDigits( this.digits, this.decimals ) );
    }

    public final boolean updateRange( final int value )
    {
        boolean updated = super.updateRange( value );
        final int upperGap = FixedPoint.subtract( this.maxValue, this.digits );
        final int lowerGap = FixedPoint.subtract( this.digits, this.minValue );

        // Mirrors the larger gap onto the other side through FixedPoint, so digits stays centered.
        // With digits 100, max 130 and min 90, the upper gap of 30 beats the lower gap of 10, and
        // min becomes 70.
        if( upperGap > lowerGap )
        {
            this.minValue = FixedPoint.subtract( this.digits, upperGap );
            this.widthTracker.updateMaximum( AppState.getSmallFont().stringWidth( this.getMinText() ) );
            updated = true;
        }

        if( upperGap < lowerGap )
        {
            this.maxValue = FixedPoint.add( this.digits, lowerGap );
            this.widthTracker.updateMaximum( AppState.getSmallFont().stringWidth( this.getMaxText() ) );
            updated = true;
        }

        return updated;
    }

    public final void paintLabel( final Graphics g, final int x, final int y, final int viewWidth )
    {
        super.paintLabel( g, x, y, viewWidth );
        final Font font = AppState.getSmallFont();
        final int textY = y + viewWidth / 2 - font.getHeight() / 2;

        // A zero reference value draws no label of its own.
        if( this.digits != 0 )
        {
            g.setFont( font );
            GraphicsUtil.drawRightText( g, 8421504, this.formatLabel(), x, textY );
            // Restores the default font so later drawing is not left in the small font.
            g.setFont( AppState.getDefaultFont() );
        }
    }
}
