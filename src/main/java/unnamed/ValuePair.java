/*
 * Holds two Described values fixed at construction and returns them through getFirst and
 * getSecond.
 */
package unnamed;

public final class ValuePair implements TableSource
{
    private final Described second;
    private final Described first;

    public ValuePair( final Described first, final Described second )
    {
        this.second = second;
        this.first = first;
    }

    public final Described getSecond()
    {
        return this.second;
    }

    public final Described getFirst()
    {
        return this.first;
    }
}
