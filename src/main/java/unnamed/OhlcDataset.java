/*
 * Holds price candles for a chart in a Vector sorted by label, with the largest label at index 0.
 * It tracks the highest high, the lowest low and the largest volume. At construction it may add
 * one live candle that reads its values from the SettingsStore on every call, so it follows source
 * updates without being added again. Later candles either replace an entry with an equal label or
 * are placed by label order, and each add widens the stored extremes. The extreme getters also
 * fold in the live candle's current values each time they are called.
 */
package unnamed;

import java.util.Vector;

public final class OhlcDataset implements PriceDataset
{
    private final SettingsStore source;
    private final Vector candles;
    private int highMax;
    private int lowMin;
    private int volumeMax;
    /**
     * Stays null when the source has no "y" value.
     */
    private DataPoint liveCandle;

    public OhlcDataset( SettingsStore source )
    {
        this.candles = new Vector();
        // These start values let the first candle replace them. With no candles and no live
        // candle, getHighest returns Integer.MIN_VALUE + 1 and getLowest returns
        // Integer.MAX_VALUE.
        this.highMax = Integer.MIN_VALUE + 1;
        this.lowMin = Integer.MAX_VALUE;
        this.volumeMax = 0;
        this.source = source;
        this.loadCandles();
    }

    // Builds the live candle from the current quote values of the source.
    private void loadCandles()
    {
        if( this.candles.size() > 0 )
        {
            // When candles already exist, the live candle is added only if the source's "^" label
            // sorts after the label at index 0, which keeps index 0 the largest.
            if( ( (String)this.source.getValue( "^" ) ).compareTo( this.getCandle( 0 ).getLabel() ) <= 0 )
            {
                return;
            }

            if( this.source.getValue( "y" ) != null )
            {
                // Each getter reads its key from the source at call time; a missing key falls back
                // to the "y" value parsed once here.
                this.liveCandle = new DataPoint() {
                    private final int period;
                    private final OhlcDataset owner;

                    {
                        this.owner = OhlcDataset.this;
                        this.period = FixedPoint.parseFixed( (String)OhlcDataset.getSource( OhlcDataset.this ).getValue( "y" ) );
                    }

                    public final String getLabel()
                    {
                        return (String)OhlcDataset.getSource( owner ).getValue( "^" );
                    }

                    private int lookupOr( String key )
                    {
                        String value;

                        if( ( value = (String)OhlcDataset.getSource( this.owner ).getValue( key ) ) != null )
                        {
                            return FixedPoint.parseFixed( value );
                        }

                        return this.period;
                    }

                    public final int getHigh()
                    {
                        return this.lookupOr( "h" );
                    }

                    public final int getLow()
                    {
                        return this.lookupOr( "l" );
                    }

                    public final int getOpen()
                    {
                        return this.lookupOr( "o" );
                    }

                    public final int getClose()
                    {
                        return this.lookupOr( "z" );
                    }

                    public final int getVolume()
                    {
                        String volume;

                        if( ( volume = (String)OhlcDataset.getSource( this.owner ).getValue( "v" ) ) != null )
                        {
                            // A non-numeric "v" value makes Integer.parseInt throw
                            // NumberFormatException.
                            return Integer.parseInt( volume );
                        }

                        return 0;
                    }
                };
                this.candles.insertElementAt( this.liveCandle, 0 );
            }

            return;
        }

        // With no candles yet, the live candle simply becomes the only entry.
        if( this.source.getValue( "y" ) != null )
        {
            this.liveCandle = new DataPoint() {
                private final int period;
                private final OhlcDataset owner;

                {
                    this.owner = OhlcDataset.this;
                    this.period = FixedPoint.parseFixed( (String)OhlcDataset.getSource( OhlcDataset.this ).getValue( "y" ) );
                }

                public final String getLabel()
                {
                    return (String)OhlcDataset.getSource( owner ).getValue( "^" );
                }

                private int lookupOr( String key )
                {
                    String value;

                    if( ( value = (String)OhlcDataset.getSource( this.owner ).getValue( key ) ) != null )
                    {
                        return FixedPoint.parseFixed( value );
                    }

                    return this.period;
                }

                public final int getHigh()
                {
                    return this.lookupOr( "h" );
                }

                public final int getLow()
                {
                    return this.lookupOr( "l" );
                }

                public final int getOpen()
                {
                    return this.lookupOr( "o" );
                }

                public final int getClose()
                {
                    return this.lookupOr( "z" );
                }

                public final int getVolume()
                {
                    String volume;

                    if( ( volume = (String)OhlcDataset.getSource( this.owner ).getValue( "v" ) ) != null )
                    {
                        return Integer.parseInt( volume );
                    }

                    return 0;
                }
            };
            this.candles.addElement( this.liveCandle );
        }
    }

    public final void add( DataPoint candle )
    {
        // Extremes are widened before placement and never narrowed, so a replaced candle's values
        // still count.
        this.updateExtremes( candle );

        // Scans from the oldest end; labels "c","b" plus "a" stop at "b" and append after it,
        // while "d" falls through the loop and goes in front as the newest.
        for( int index = this.candles.size() - 1; index >= 0; --index )
        {
            DataPoint current = (DataPoint)this.candles.elementAt( index );

            // An equal label replaces the existing candle in place instead of adding a duplicate.
            if( candle.getLabel().compareTo( current.getLabel() ) == 0 )
            {
                this.candles.setElementAt( candle, index );
                return;
            }

            if( candle.getLabel().compareTo( current.getLabel() ) < 0 )
            {
                this.candles.insertElementAt( candle, index + 1 );
                return;
            }
        }

        this.candles.insertElementAt( candle, 0 );
    }

    private void updateExtremes( DataPoint candle )
    {
        if( candle.getHigh() > this.highMax )
        {
            this.highMax = candle.getHigh();
        }

        if( candle.getLow() < this.lowMin )
        {
            this.lowMin = candle.getLow();
        }

        if( candle.getVolume() > this.volumeMax )
        {
            this.volumeMax = candle.getVolume();
        }
    }

    public final Ranged getEntry( int index )
    {
        return this.getCandle( index );
    }

    public final DataPoint getCandle( int index )
    {
        return (DataPoint)this.candles.elementAt( index );
    }

    public final int getCount()
    {
        return this.candles.size();
    }

    public final int getLowest()
    {
        int liveLow;

        // The live candle reads the source on every call, so its current low is merged here and
        // not only when it was added; getHighest and getMaxVolume do the same for the high and the
        // volume.
        if( this.liveCandle != null && ( liveLow = this.liveCandle.getLow() ) < this.lowMin )
        {
            this.lowMin = liveLow;
        }

        return this.lowMin;
    }

    public final int getHighest()
    {
        int liveHigh;

        if( this.liveCandle != null && ( liveHigh = this.liveCandle.getHigh() ) > this.highMax )
        {
            this.highMax = liveHigh;
        }

        return this.highMax;
    }

    public final int getMaxVolume()
    {
        int liveVolume;

        if( this.liveCandle != null && ( liveVolume = this.liveCandle.getVolume() ) > this.volumeMax )
        {
            this.volumeMax = liveVolume;
        }

        return this.volumeMax;
    }

    public final String toString()
    {
        return "OHLCDataset:c:" + this.source.getValue( "@" ) + ",s:" + this.getCount();
    }

    /**
     * Static accessor that the anonymous live-candle classes use to reach the owner's source.
     */
    public static SettingsStore getSource( OhlcDataset owner )
    {
        return owner.source;
    }
}
