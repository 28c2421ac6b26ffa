/*
 * Contract for a page that AppState can show: painting, sizing, key and pointer events, show and
 * hide hooks, title and second message text, and a loaded flag.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract interface ViewPanel
{

    void paint(Graphics g);
    void setBounds(int i, int j, int k, int l);
    void onKeyPressed(int keyCode, int gameAction);
    void onKeyRepeated(int keyCode, int gameAction);
    void onShow();
    void onHide();
    String getTitle();
    String getMessage2();
    void onDisplayed();
    void onPointerPressed(int x, int y);
    void onPointerReleased(int x, int y);
    void onPointerDragged(int x, int y);
    boolean isLoaded();
}
