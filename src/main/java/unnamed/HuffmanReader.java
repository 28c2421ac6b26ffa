/*
 * Reads a Huffman tree and a code table from a binary stream. The tree is in pre-order: tag byte 0
 * is an inner node followed by its left and right subtrees, and tag 1 is a leaf followed by a
 * 4-byte int. Any other tag, including end of stream, raises IOException.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class HuffmanReader
{

    static {
		new Boolean(true);
		new Boolean(false);
    }

    public HuffmanReader()
    {
    }

    public static Described readTree(DataInputStream datainputstream)
        throws IOException
    {
        int i;
        i = datainputstream.read();
        if (i == 0)
        {
            Described left = readTree(datainputstream);
            Described right = readTree(datainputstream);
            return new ValuePair(left, right);
        }
        if (i == 1)
            return new IntValue(datainputstream.readInt());
        else
            throw new IOException("The format of huffman tree file is incorrect");
    }

    public static BytePayload[] readCodeTable(DataInputStream datainputstream)
        throws IOException
    {
        // Exactly 257 entries are read, each a bit-count byte then those bits rounded up to whole
        // bytes; for example, 11 bits reads 2 bytes.
        BytePayload codes[] = new BytePayload[257];
        for (int i = 0; i < codes.length; i++)
        {
            int j = datainputstream.read();
            // j holds the bit count; round up to whole bytes
            int k = j >> 3;
            if ((j & 7) > 0)
                k++;
            byte bits[] = new byte[k];
            datainputstream.readFully(bits);
            codes[i] = new BytePayload(bits, j);
        }

        return codes;
    }
}
