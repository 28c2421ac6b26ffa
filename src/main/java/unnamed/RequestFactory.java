/*
 * Builds a FileWriteTask from the caller's arguments and a reader from the DataLoader, sends it at
 * once to the fixed base URL, and returns it as a PostClient. An IOException from the call passes
 * to the caller.
 */
package unnamed;

import java.io.IOException;

public final class RequestFactory
{
    private final DataLoader connectionFactory;
    private final String baseUrl;

    public RequestFactory(String s, DataLoader dataloader)
    {
        connectionFactory = dataloader;
        baseUrl = s;
    }

    public final PostClient createRequest(String s, String s1, ConfigCallback configcallback)
        throws IOException
    {
        FileWriteTask webtask = new FileWriteTask(s, connectionFactory.createReader(), configcallback);
        webtask.send(baseUrl, s1);
        return webtask;
    }
}
