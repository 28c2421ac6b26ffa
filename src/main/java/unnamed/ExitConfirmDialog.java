/*
 * A confirmation dialog: confirming exits the application, and cancelling shows FactoryHolder's
 * parent screen again.
 */
package unnamed;

public final class ExitConfirmDialog extends ConfirmDialog
{
    public ExitConfirmDialog()
    {
        super("離開程式", "確定離開？");
    }

    public final void onCancel()
    {
        AppState.showPage(FactoryHolder.get().getParentScreen());
    }

    public final void onConfirm()
    {
        AppState.exitApp();
    }
}
