/*
 * Shows a titled dialog with a message label and lets the user confirm or cancel. Either
 * navigation key toggles focus between the title bar and the message label. Selecting acts on
 * whichever holds focus: the title bar confirms, and the label cancels. Subclasses supply the
 * actions by overriding onConfirm and onCancel, which do nothing here.
 */
package unnamed;

public class ConfirmDialog extends TitledScreen
{
    public final TextLabel messageLabel;

    public ConfirmDialog( final String title, final String text )
    {
        this( Strings.sampleWidth, title, text, null, "\u78ba\u5b9a", "\u53d6\u6d88" );
    }

    public ConfirmDialog( final String title, final String text, final ViewPanel contentArea )
    {
        this( Strings.sampleWidth, title, text, contentArea, "\u78ba\u5b9a", "\u53d6\u6d88" );
    }

    public ConfirmDialog( final int width, final String title, final String text, final String text2, final String text3 )
    {
        this( width, title, text, null, text2, text3 );
    }

    public ConfirmDialog( final String title, final String text, final String text2, final String text3 )
    {
        this( Strings.sampleWidth, title, text, text2, text3 );
    }

    /**
     * All shorter constructors end here; text2 goes to the parent screen, and text3 becomes the
     * text of the message label added below.
     */
    public ConfirmDialog( final int width, final String title, final String text, final ViewPanel contentArea, final String text2, final String text3 )
    {
        super( width, title, text, text2, contentArea );
        this.messageLabel = new TextLabel( text3, -16777216, 0 );
        this.add( this.messageLabel );
    }

    public final String getMessage2()
    {
        return this.messageLabel.text;
    }

    public final void next()
    {
        boolean focused;

        if( this.titleBar.selected )
        {
            this.titleBar.setFocused( false );
            focused = true;
        }
        else
        {
            this.titleBar.setFocused( true );
            focused = false;
        }

        // The message label always gets the opposite focus state from the title bar.
        this.messageLabel.setFocused( focused );
        this.repaintScreen();
    }

    public final void previous()
    {
        // With only two focus targets, moving back is the same toggle as moving forward.
        this.next();
    }

    public final void onBack()
    {
        // Backing out is treated as a cancel.
        this.onCancel();
    }

    public final void onSelect()
    {
        if( this.titleBar.selected )
        {
            this.onConfirm();
        }
        else
        {
            this.onCancel();
        }
    }

    public void onConfirm()
    {
    }

    public void onCancel()
    {
    }
}
