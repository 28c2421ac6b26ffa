/*
 * Shares one Runnable that shows the parent screen of FactoryHolder's instance.
 */
package unnamed;

public interface Refreshable
{
    Runnable refreshTask = new Runnable()
    {
        public final void run()
        {
            AppState.showPage( FactoryHolder.get().getParentScreen() );
        }
    };
}
