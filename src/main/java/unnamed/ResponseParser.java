/*
 * Turns each received packet into a key/value Hashtable and hands it to a ConfigCallback, routing
 * decoding errors to the same callback's onError.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

public final class ResponseParser implements DataListener {
	private ConfigCallback callback;

	public ResponseParser(ConfigCallback callback) {
		this.callback = callback;
	}

	public final void onData(byte type, byte[] b, int offset, int len) {
		try {
			String data = decodeUtf8(b, offset, len);
			Hashtable table = KeyValueParser.parseKeyValues(data);
			// The packet type is not used; every packet goes to onLoaded.
			deliver(type, table);
		} catch (IndexOutOfBoundsException e) {
			callback.onError(e.getMessage(), e);
		} catch (IOException e) {
			callback.onError(e.getMessage(), e);
		}
	}

	private static String decodeUtf8(byte[] b, int offset, int len)
					throws IOException {
		return new String(b, offset, len, "UTF-8");
	}

	private void deliver(byte type, Hashtable response) {
		callback.onLoaded(response);
	}

	public final void onError(String message, Exception e) {
		callback.onError(message, e);
	}
}
