package unnamed;

/**
 * Price and volume: getClose gives the price and getVolume the volume.
 */
public final class SimpleQuote implements Ranged
{
    public final int price;
    public final int volume;

    public SimpleQuote( final int price, final int volume )
    {
        this.price = price;
        this.volume = volume;
    }

    public final int getVolume()
    {
        return this.volume;
    }

    public final int getClose()
    {
        return this.price;
    }

    public final String toString()
    {
        return "price:" + this.price + ",vol:" + this.volume;
    }
}
