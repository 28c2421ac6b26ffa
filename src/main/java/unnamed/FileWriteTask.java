/*
 * A PostClient whose sendOnce posts one body, built from prefix and message, to the inherited url;
 * IO errors reach the caller.
 */
package unnamed;

import java.io.IOException;

public final class FileWriteTask extends PostClient {
    public FileWriteTask(String server, PacketReader listener,
            ConfigCallback errorListener) {
        super(server, listener, errorListener);
    }

    public final void sendOnce(String prefix, String message) throws IOException {
        post(url, buildBody(prefix, message));
    }
}
