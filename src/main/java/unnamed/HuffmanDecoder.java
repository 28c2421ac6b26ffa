package unnamed;

import java.io.IOException;

/**
 * Huffman 解碼器
 *
 */
public final class HuffmanDecoder {
	private final ValuePair tree;
	private final BitReader bitReader;

	/**
	 * Creates a new instance of HuffmanDecoder
	 */
	public HuffmanDecoder(ValuePair tree, BitReader reader) {
		this.tree = tree;
		this.bitReader = reader;
	}

	/**
	 * A 1 bit goes to the second child and a 0 bit to the first; any non-leaf node must be a
	 * ValuePair, otherwise a ClassCastException is thrown.
	 */
	public final int decodeSymbol() throws IOException {
		Described node;
		ValuePair p;

		node = tree;

		while(true) {
			p = (ValuePair)node;

			node = bitReader.readBit() ? p.getSecond() : p.getFirst();
			if(node instanceof IntValue) {
				// Reached a leaf: get the symbol
				return ((IntValue)node).getValue();
			}
		}
	}
}
