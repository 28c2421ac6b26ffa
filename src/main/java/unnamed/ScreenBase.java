/*
 * Holds the bounds set by setBounds and turns key input into hooks that are empty by default for
 * subclasses to override. onKeyPressed checks the back key and the two soft keys by code first:
 * the left one runs onShow (by default onSelect) and the right one onHide (by default onBack).
 * Only other keys reach the game-action switch.
 */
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

    public void onDisplayed()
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


    /**
     * Asks AppState to repaint this page rather than drawing directly.
     */
    public final void repaintScreen()
    {
        AppState.repaintPage(this);
    }

    public void onPointerReleased(int x, int y)
    {
    }

    public void onPointerDragged(int x, int y)
    {
    }

    /**
     * A repeated key is handled exactly like a press.
     */
    public final void onKeyRepeated(int keyCode, int action)
    {
        onKeyPressed(keyCode, action);
    }

    public void onPointerPressed(int x, int y)
    {

    }

    public void onKeyPressed(int keyCode, int action)
    {
        // Soft keys are matched by code before the action switch, so a soft key whose action is
        // also a direction or FIRE never triggers that action.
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

        // Actions outside UP, DOWN, LEFT, RIGHT and FIRE are ignored.
        switch (action)
        {
            case Canvas.UP:
                previous();
                break;
            case Canvas.DOWN:
                next();
                break;
            case Canvas.RIGHT:
                onRight();
                break;
            case Canvas.LEFT:
                onLeft();
                break;
            case Canvas.FIRE:
                onSelect();
                break;
        }
    }

    public void previous()
    {
    }

    public void onLeft()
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

    public void onRight()
    {
    }

    /**
     * Defaults to false; screens override it when they report a loaded state.
     */
    public boolean isLoaded()
    {
        return false;
    }

    public abstract void paint(Graphics g);
}
