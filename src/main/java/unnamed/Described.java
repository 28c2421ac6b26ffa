package unnamed;

/**
 * A node of the Huffman tree.
 */
public interface Described {
}
