/*
 * Reads two bundled binary resources once, at construction: a Huffman node tree and a code table.
 * createReader hands the same two objects to every PacketReader it builds.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class DataLoader {
    public final Described nodeTree;
    public final BytePayload[] tableRows;

    public DataLoader() {
        DataInputStream nodeStream = null;
        DataInputStream tableStream = null;
        try {
            nodeStream = new DataInputStream("/beenode.bin".getClass().getResourceAsStream("/beenode.bin"));
            this.nodeTree = HuffmanReader.readTree(nodeStream);
            tableStream = new DataInputStream("/beetable.bin".getClass().getResourceAsStream("/beetable.bin"));
            this.tableRows = HuffmanReader.readCodeTable(tableStream);
        } catch (IOException ex) {
            throw new RuntimeException(ex.getMessage());
        } finally {
            IoUtil.closeQuietly(nodeStream);
            IoUtil.closeQuietly(tableStream);
        }
    }

    public final PacketReader createReader() throws IOException {
        return new PacketReader(this.nodeTree, this.tableRows);
    }
}
