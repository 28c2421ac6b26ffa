/*
 * Reads one framed packet per readPacket call from a DataInputStream and hands its payload to a
 * DataListener. A frame is a 0xf0 marker, a type byte, a signed 16-bit length, that many payload
 * bytes and a 0xf1 trailer. Type 0x01 payloads are Huffman-decoded symbol by symbol into
 * decodeBuffer until symbol 256; other types go to the listener as raw bytes. Both buffers are
 * allocated once, reused for every packet and each guarded by its own lock.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 封包讀取器
 *
 */
public final class PacketReader implements Disposable {
	/**
	 * 8192 bytes; also the largest payload length readPacket accepts.
	 */
	private final byte[] rawBuffer = new byte[16384 >> 1];

	/**
	 * Huffman 解碼輸出緩衝區
	 */
	private final byte[] decodeBuffer = new byte[16384 >> 1];

	// 相關元件
	private final Described huffmanRoot;

	/**
	 * Creates a new instance of PacketReader
	 */
	public PacketReader(Described huffmanTree, final BytePayload[] phi) {
		huffmanRoot = huffmanTree;
	}

	public final void dispose() {
	}

	public final void readPacket(DataInputStream data, DataListener listener) throws IOException {
		// Format: 0xf0 ${ID} ${LENGTH} ${PAYLOAD} 0xf1
		data:
		{
			byte priority, algorithm;
			byte termination;

			// Any other first byte ends the call quietly after consuming just that byte.
			if((priority = readType(data)) != (byte)0xf0) {
				break data;
			}

			algorithm = readType(data);

			// Read data
			int rawCount;

			// readShort is signed, so a length field above 32767 arrives negative and is rejected
			// here together with anything over 8192.
			rawCount = readLength(data);
			if(rawCount < 0 || rawCount > rawBuffer.length) {
				throw new IOException("Invalid packet length: " + rawCount);
			}

			// The listener runs inside this lock and receives this array itself or decodeBuffer,
			// so any payload it keeps must be copied before onData returns, since the next packet
			// overwrites it.
			synchronized(rawBuffer) {
				data.readFully(rawBuffer, 0, rawCount);

				// Check eof
				if((termination = readType(data)) == (byte)0xf1) {
					decodePayload(algorithm, rawBuffer, 0, rawCount, listener);
					break data;
				}

				// With a wrong trailer the payload is dropped and only this message is printed.
				System.out.println(new StringBuffer().append("Unknown eof:").append(Integer.toHexString(termination)).toString());
			}
		}
	}


	private static byte readType(DataInputStream data) throws IOException {
		return data.readByte();
	}

	private static short readLength(DataInputStream data) throws IOException {
		return data.readShort();
	}

	/**
	 * 解碼程序: ID 為 0x01 時以 Huffman 解碼, 否則原樣轉交
	 */
	private void decodePayload(byte id, byte[] byteSequence, int pos, int length, DataListener replyListener) {
		// decode
		if(id == (byte)0x01) {
			synchronized(decodeBuffer) {
				// Huffman
				try {
					BitReader bitin = new BitReader(byteSequence, pos, length);

					// Decompress until symbol 256 (end of data)
					int outP = 0;
					HuffmanDecoder huffmanDecompressor = new HuffmanDecoder((ValuePair)huffmanRoot, bitin);
					int symbol;

					// Running out of bits before symbol 256 makes BitReader throw, which the catch
					// below turns into a dropped packet.
					while((symbol = huffmanDecompressor.decodeSymbol()) != 256) {
						if(outP >= decodeBuffer.length) {
							throw new IOException("Decoded data too long");
						}
						// The length check above stops a stream that never yields 256 from
						// overrunning decodeBuffer.
						decodeBuffer[outP++] = (byte)symbol;
					}

					dispatch(id, decodeBuffer, 0, outP, replyListener);
				} catch(IOException e) {
					// 不可解碼的會進來
					System.out.println("Unknown packet received. ignored.");
				}
			}
		} else {
			dispatch(id, byteSequence, pos, length, replyListener);
		}
	}

	private static void dispatch(
		byte id, byte[] b, int pos,
		int len, DataListener replyListener) {

		replyListener.onData(id, b, pos, len);
	}
}
