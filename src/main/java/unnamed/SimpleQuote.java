package unnamed;

/**
 * Price and volume exposed as a min/max range: getMin gives the price and getMax the volume.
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

    public final int getMax()
    {
        return this.volume;
    }

    public final int getMin()
    {
        return this.price;
    }

    public final String toString()
    {
        return "price:" + this.price + ",vol:" + this.volume;
    }
}
