/*
 * Reads a byte slice one bit at a time for Huffman decoding. bitPosition counts bits already
 * consumed; each call takes byte offset + bitPosition/8 and bit bitPosition%8 of it, and throws
 * IOException once offset + length is reached.
 */
package unnamed;

import java.io.IOException;

final public class BitReader {
	private final byte[] data;
	private final int length;
	private final int offset;

	private int bitPosition = 0;

	/**
	 * Creates a new instance of BitReader
	 */
	public BitReader(byte[] buffer, int offset, int length) {
		super();

		if (offset + length > buffer.length) {
			throw new IllegalArgumentException("offset + length > buffer's length");
		}

		this.data = buffer;
		this.offset = offset;
		this.length = length;
	}

	public final synchronized boolean readBit() throws IOException {
		// Example: with offset 4 and bitPosition 11, this reads byte 5 and bit index 3 within it.
		int pos = (bitPosition >> 3) + offset;
		int subbyteIdx = bitPosition % 8;
		boolean result;

		// The stream was out of range
		if (pos >= length + offset) {
			throw new IOException("End of stream");
		}

		result = BitUtil.getBit(data[pos], subbyteIdx);
		bitPosition ++;

		return result;
	}
}
