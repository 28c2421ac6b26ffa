package unnamed;

/**
 * One entry of the Huffman code table: the code bits, most significant first, and their count.
 */
public final class BytePayload {
	private final byte[] bits;
	/**
	 * bitCount, not bits.length * 8, gives the length of the code.
	 */
	private final int bitCount;

	public BytePayload(final byte[] bits, final int bitCount) {
		this.bits = bits;
		this.bitCount = bitCount;
	}
}
