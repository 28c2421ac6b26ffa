package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Callbacks for a shown page: painting, input, lifecycle and soft-key labels.
 */
public abstract interface ViewPanel
{

    void paint(Graphics g);
    void setBounds(int i, int j, int k, int l);
    void pointerPressed(int i, int j);
    void pointerReleased(int i, int j);
    void onShow();
    void onHide();
    String getTitle();
    String getMessage2();
    void onDismiss();
    void pointerDragged(int i, int j);
    void keyPressed(int i, int j);
    void keyReleased(int i, int j);
    boolean isLoaded();
}
