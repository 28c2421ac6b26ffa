/*
 * A fixed-size circular buffer that overwrites the oldest element when full and reads in a loop
 * from oldest to newest.
 */
package unnamed;

public final class RingBuffer
{
    private final Object slots[];
    /**
     * Total adds ever made, not capped; the slot used is writeCount modulo capacity.
     */
    private int writeCount;
    /**
     * -1 until the first add; after that, the absolute position of the next element to read.
     */
    private int readPos;

    public RingBuffer(int length)
    {
        writeCount = 0;
        readPos = -1;
        slots = new Object[length];
    }

    public final int size()
    {
        if (writeCount > capacity())
            return capacity();
        else
            return writeCount;
    }

    public final int capacity()
    {
        return slots.length;
    }

    public final void rewind()
    {
        if (readPos != -1)
            readPos = Math.max(0, writeCount - capacity());
    }

    public final void add(Object obj)
    {
        slots[writeCount % capacity()] = obj;
        writeCount++;
        if (readPos == -1)
            readPos = 0;
        // Example: capacity 3 after a fourth add moves readPos from 0 to 1, skipping the
        // overwritten element.
        if (writeCount - readPos > capacity())
            readPos = writeCount - capacity();
    }

    private Object slotAt(int i)
    {
        return slots[i];
    }

    public final Object next()
    {
        if (readPos == -1)
            return null;
        Object obj = slotAt(readPos % capacity());
        readPos++;
        // after the newest element, start again at the oldest one
        if (readPos == writeCount)
            readPos = writeCount > capacity() ? writeCount - capacity() : 0;
        return obj;
    }
}
