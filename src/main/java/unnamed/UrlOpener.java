/*
 * Sets arrow glyphs for the base screen and passes link URLs to the MIDlet's platformRequest,
 * returning whether the MIDlet must exit before the request is served.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;

public final class UrlOpener extends BaseScreen
{
    public UrlOpener()
    {
        upArrow = "\u2191";
        downArrow = "\u2193";
    }

    public boolean handleLink(String url) throws ConnectionNotFoundException
    {
        return AppState.getMidlet().platformRequest(url);
    }
}
