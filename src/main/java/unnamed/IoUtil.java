/*
 * Holds close helpers that ignore null and swallow IOException, and a percent encoder for byte
 * arrays. The encoder copies bytes found in SAFE_CHARS as characters and writes every other byte
 * as "%" plus two lowercase hex digits.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import javax.microedition.io.Connection;

public final class IoUtil {

    private static final byte[] SAFE_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789!-_.()*".getBytes();
	
	public static void closeQuietly(Connection conn) {
		if (conn != null) {
			try {
				conn.close();
			} catch (IOException ex) {
			}
		}
	}

	public static void closeQuietly(InputStream inputStream) {
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException ex) {
			}
		}
	}

	public static void closeQuietly(OutputStream outputStream) {
		if (outputStream != null) {
			try {
				outputStream.close();
			} catch (IOException ex) {
			}
		}
	}

	public static String urlEncode(byte[] data) throws UnsupportedEncodingException {
        return encodeRange(data, 0, data.length);
    }

    private static String encodeRange(byte[] data, int offset, int length) throws UnsupportedEncodingException {
        StringBuffer sb = new StringBuffer();
        int i = offset;
        while (i < (offset + length)) {
            if(isUnsafe(data[i])) {
                // Masking with 0xFF turns a negative byte into 0 to 255. Byte -1 becomes "ff", and
                // byte 10 gives "a", padded to "%0a".
                String s = Integer.toHexString(data[i] & 0xFF);
                if(s.length() == 1) {
                    sb.append("%0").append(s);
                } else {
                    sb.append("%").append(s);
                }
            } else {
                // Safe bytes are ASCII letters, digits or punctuation, so casting straight to char
                // keeps them unchanged.
                sb.append((char) data[i]);
            }
            i++;
        }
        return sb.toString();
    }

    private static boolean isUnsafe(byte b) {
        // Linear scan over the safe set, so a space byte is not found and is encoded as "%20".
        for(int i=0; i < SAFE_CHARS.length; i++) {
            if(SAFE_CHARS[i] == b) {
                return false;
            }
        }
        return true;
    }
}
