/*
 * Lazily creates one UrlOpener on the first get and returns it afterwards.
 */
package unnamed;

public final class FactoryHolder
{
    private static BaseScreen instance;

    public static BaseScreen get()
    {
        if( instance == null )
        {
            instance = new UrlOpener();
        }

        return instance;
    }
}
