package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public abstract class ScreenBase implements ViewPanel
{
    public static final Spacer DEFAULT_MARGIN = new Spacer(3, 3);

    public int left;
    public int top;
    public int width;
    public int height;

    public void setBounds(int x, int y, int width, int height)
    {
        this.left = x;
        this.top = y;
        this.width = width;
        this.height = height;
    }

    public void onDismiss()
    {
        // do nothing
    }

    public String getTitle()
    {
        return "-";
    }

    public String getMessage2()
    {
        return "-";
    }

    public void onShow()
    {
        onSelect();
    }

    public void onHide()
    {
        onBack();
    }


    public final void repaintScreen()
    {
        AppState.repaintPage(this);
    }

    public void keyPressed(int keyCode, int action)
    {
    }

    public void keyReleased(int keyCode, int action)
    {
    }

    /**
     * A pointer release is handled exactly like a press.
     */
    public final void pointerReleased(int keyCode, int action)
    {
        pointerPressed(keyCode, action);
    }

    public void pointerDragged(int keyCode, int action)
    {

    }

    public void pointerPressed(int keyCode, int action)
    {
        // Back and soft keys are checked before the game action. The left soft key leads to
        // onSelect through onShow, and the right one to onBack through onHide.
        if (keyCode == AppState.getBackKeyCode())
        {
            onBack();
            return;
        }

        if (keyCode == AppState.getLeftSoftKeyCode())
        {
            onShow();
            return;
        }

        if (keyCode == AppState.getRightSoftKeyCode())
        {
            onHide();
            return;
        }

        switch (action)
        {
            case Canvas.UP:
                previous();
                break;
            case Canvas.DOWN:
                next();
                break;
            case Canvas.RIGHT:
                onLeft();
                break;
            case Canvas.LEFT:
                onDown();
                break;
            case Canvas.FIRE:
                onSelect();
                break;
        }
    }

    public void previous()
    {
    }

    public void onDown()
    {
    }

    public void next()
    {
    }

    public void onSelect()
    {
    }

    public void onBack()
    {
        // do nothing
    }

    public void onLeft()
    {
    }

    public boolean isLoaded()
    {
        return false;
    }

    public abstract void paint(Graphics g);
}
