/*
 * Holds a command and its argument and hands both to a PostClient's send. toString gives a form
 * such as RequestCommand:c=w,r=x|0|10|.
 */
package unnamed;

public final class ServerRequest
{
    private final String command;
    private final String argument;

    public ServerRequest(String s, String s1)
    {
        command = s;
        argument = s1;
    }

    public final void send(PostClient postclient)
    {
        postclient.send(command, argument);
    }

    public final String toString()
    {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("RequestCommand:c=").append(command).append(",r=").append(argument);
        return stringbuffer.toString();
    }
}
