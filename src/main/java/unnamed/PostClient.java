/*
 * Posts a name and message to one fixed URL and reads the reply as a run of packets. Each packet
 * is decoded by the PacketReader and passed to a ResponseParser, which forwards results or errors
 * to the ConfigCallback. After three failed attempts the reader is disposed and the last error is
 * reported.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class PostClient extends HttpClient implements Disposable {
	public final DataListener responseHandler;
	public final PacketReader streamReader;
	public final String url;

	public PostClient(String url, PacketReader streamReader,
	                  ConfigCallback callback) {
		super(8192);

		this.url = url;
		this.streamReader = streamReader;
		this.responseHandler = new ResponseParser(callback);
		System.currentTimeMillis();
	}

	public final void send(String n, String v) {
		sendWithRetry(n, v);
	}

	public final void sendWithRetry(String n, String v) {
		Exception error = null;
		// Each failure, the third included, waits five seconds; only the last exception is kept
		// and reported.
		for (int i = 0; i < 3; i++) {
			try {
				sendOnce(n, v);
				System.currentTimeMillis();
				return;
			} catch (Exception e) {
				error = e;
				ThreadUtil.sleep(5000);
			}
		}
		dispose();
		responseHandler.onError(error.getMessage(), error);
	}

	public void sendOnce(String n, String v) throws IOException {
		String body = buildBody(n, v);
		post(url, body);
	}

	public final String readBody(InputStream in, int contentLength)
					throws IOException {
		DataInputStream iin = null;
		try {
			// With a known length, exactly that many bytes are first copied into memory, or fewer
			// if the stream ends early; with -1 the stream is read directly.
			if (contentLength != -1) {
				ByteArrayOutputStream received = new ByteArrayOutputStream();
				byte[] chunk = new byte[1024];
				int remaining = contentLength;
				while (remaining > 0) {
					int read = in.read(chunk, 0, Math.min(chunk.length, remaining));
					if (read == -1) {
						break;
					}
					received.write(chunk, 0, read);
					remaining -= read;
				}
				ByteArrayInputStream bais = new ByteArrayInputStream(received
								.toByteArray());
				iin = new DataInputStream(bais);
			} else {
				iin = new DataInputStream(in);
			}

			// packets are read until the stream ends
			while (true) {
				streamReader.readPacket(iin, responseHandler);
			}
		} catch (EOFException e) {
			return null;
		}
	}

	public static String buildBody(String prefix, String message)
					throws UnsupportedEncodingException {
		byte[] value = message.getBytes("UTF-8");
		String encoded = IoUtil.urlEncode(value);
		// Only the message is URL-encoded, as UTF-8 bytes; the prefix is appended as is.
		return new StringBuffer().append("!=").append(prefix)
						.append("&M=").append(encoded).toString();
	}

	public final void dispose() {
		streamReader.dispose();
	}
}
