/*
 * Paints through the subclass's renderContent: straight onto the target when the canvas is already
 * double-buffered by the device, otherwise into a lazily created off-screen image of the canvas
 * size that is then copied to the screen in one drawImage.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class BufferedCanvas extends Canvas
{
    private Image buffer;

    public BufferedCanvas()
    {
    }

    public abstract void renderContent(Graphics graphics);

    public final void paint(Graphics target)
    {
        if (isDoubleBuffered())
        {
            renderContent(target);
            return;
        }

        if (buffer == null)
        {
            buffer = Image.createImage(getWidth(), getHeight());
        }

        renderContent(buffer.getGraphics());
        target.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
    }
}
