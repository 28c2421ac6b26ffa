/*
 * Sends GET and POST requests through MIDP HttpConnection and carries a server session between
 * calls. The JSESSIONID value from a successful response's Set-Cookie header is kept in sessionId
 * and added to later URLs as a ;jsessionid= parameter. Any status other than 200 raises
 * IOException. Bodies are read up to maxBodySize bytes and decoded with the platform default
 * charset, and streams and connection are closed in finally blocks on success or failure.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class HttpClient {
    /**
     * Byte limit for any response body, and the buffer size when Content-Length is missing or too
     * large.
     */
    private final int maxBodySize;
    public String sessionId;

    public HttpClient(int size) {
        maxBodySize = size;
    }

    public final String get(String url, String query) throws IOException {
        HttpConnection conn = null;
        InputStream in = null;
        try {
            String urlWithParams;
            String sess = sessionId;
            if (sess != null) {
                StringBuffer sb = new StringBuffer(64);
                // Example: url "/q", session "abc" and query "a=1" give "/q;jsessionid=abc?a=1".
                sb.append(url).append(";jsessionid=").append(sessionId).append("?").append(query);
                urlWithParams = sb.toString();
            } else {
                StringBuffer sb = new StringBuffer(64);
                sb.append(url).append("?").append(query);
                urlWithParams = sb.toString();
            }
            conn = (HttpConnection) Connector.open(urlWithParams);
            int statusCode = conn.getResponseCode();
            if (statusCode == HttpConnection.HTTP_OK) {
                in = conn.openInputStream();
                // The cookie is read only after status 200, so an error response leaves the
                // session as it was.
                String setCookie = conn.getHeaderField("Set-Cookie");
                storeSessionId(setCookie);
                int contentLength = conn.getHeaderFieldInt("Content-Length", -1);
                return readBody(in, contentLength);
            } else {
                throw new IOException("Unable to retrieve URL:" + statusCode);
            }
        } finally {
            IoUtil.closeQuietly(in);
            IoUtil.closeQuietly(conn);
        }
    }

    public final String post(String url, String query) throws IOException {
        String actualUrl;
        HttpConnection conn = null;
        OutputStream out = null;
        InputStream in = null;
        try {
            String sess = sessionId;
            if (sess != null) {
                StringBuffer sb = new StringBuffer(64);
                // The query travels in the POST body, so only the session parameter goes on the
                // URL.
                sb.append(url).append(";jsessionid=").append(sess);
                actualUrl = sb.toString();
            } else {
                actualUrl = url;
            }
            conn = (HttpConnection) Connector.open(actualUrl);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            out = conn.openOutputStream();
            out.write(query.getBytes());
            out.flush();
            int code;
            code = conn.getResponseCode();
            if (code != HttpConnection.HTTP_OK) {
                throw new IOException("Unable to retrieve URL:" + code);
            }
            in = conn.openInputStream();
            storeSessionId(conn.getHeaderField("Set-Cookie"));
            return readBody(in, conn.getHeaderFieldInt("Content-Length", -1));
        } finally {
            IoUtil.closeQuietly(out);
            IoUtil.closeQuietly(in);
            IoUtil.closeQuietly(conn);
        }
    }

    public String readBody(InputStream in, int contentLength) throws IOException {
        String body;
        // Without a usable Content-Length, reading stops at end of stream or at maxBodySize bytes,
        // and anything beyond is not read.
        if (contentLength < 0 || contentLength > maxBodySize) {
            byte[] buffer = new byte[maxBodySize];
            int offset = 0;
            while (offset < maxBodySize) {
                int read = in.read(buffer, offset, maxBodySize - offset);
                if (read == -1)
                    break;
                offset += read;
            }
            body = new String(buffer, 0, offset);
        } else {
            byte[] buffer = new byte[contentLength];
            int offset = 0;
            // read can return fewer bytes than asked, hence the loop; a stream ending early gives
            // a shorter string, not an error.
            while (offset < contentLength) {
                int read = in.read(buffer, offset, contentLength - offset);
                if (read == -1)
                    break;
                offset += read;
            }
            body = new String(buffer, 0, offset);
        }
        return body;
    }

    public final void storeSessionId(String setCookie) throws IOException {
		if(setCookie != null){
		  	String prefix = "JSESSIONID";
			
			int sIdx = setCookie.indexOf(prefix);
			// The value runs from just after "JSESSIONID=" to the next ';'; if no ';' follows,
			// sessionId is not changed.
			int eIdx = setCookie.indexOf(';',sIdx);
			if((sIdx >= 0)&&(eIdx >= 0)){
			  	// skip the '=' after the cookie name
			  	sessionId = setCookie.substring(sIdx + prefix.length() + 1,eIdx);
			}
		}
	}
}
