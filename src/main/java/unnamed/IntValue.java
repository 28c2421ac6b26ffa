/*
 * Supplies an int fixed at construction through getValue.
 */
package unnamed;

public final class IntValue implements ValueSource
{
    private int value;

    public IntValue( final int value )
    {
        this.value = value;
    }

    public final int getValue()
    {
        return this.value;
    }
}
