/*
 * A titled screen whose action exits the application through AppState.
 */
package unnamed;

public final class ExitCommand extends TitledScreen
{
    public ExitCommand(String s, String s1)
    {
        super(s, s1, "離開程式");
    }

    public final void onSelect()
    {
        AppState.exitApp();
    }
}
