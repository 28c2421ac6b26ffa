/*
 * Viewport that clips and draws an ItemList2 shifted by offsetX and offsetY, both kept at or below
 * zero. The scroll methods only change the offsets. setBounds moves the model to them and sizes it
 * to its full content.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ScrollView extends Widget implements ListItem {
    public final ItemList2 model;
    public int offsetX = 0;
    public int offsetY = 0;

    public ScrollView(ItemList2 content, int background) {
        super(background);
        model = content;
    }

    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        model.setBounds(x + offsetX, y + offsetY, model.getContentWidth(), model.getContentHeight());
    }

    public void drawComponent(Graphics g) {
        int origX = g.getClipX();
        int origY = g.getClipY();
        int origW = g.getClipWidth();
        int origH = g.getClipHeight();
        // Drawing is clipped to the view, and the caller's clip is restored afterwards.
        g.setClip(x, y, width, height);
        GraphicsUtil.fillRect(g, color, x, y, width, height);
        model.drawComponent(g);
        g.setClip(origX, origY, origW, origH);
    }

    public final void reset() {
        offsetX = 0;
        offsetY = 0;
    }

    public int toLocal(int x) {
        return x - offsetX;
    }

    public final int getContentWidth() {
        return width;
    }

    public final int getContentHeight() {
        return height;
    }

    public final void scrollUp(int amount) {
        offsetY += amount;
        offsetY = Math.min(offsetY, 0);
    }

    public final void scrollDown(int amount) {
        // Scrolls only while the model extends below the view; with a view height of 100 and a
        // model height of 250, offsetY stops at -150.
        if (offsetY + model.getHeight() > height) {
            offsetY -= amount;
            offsetY = Math.max(offsetY, height - model.getHeight());
        }
    }

    public final boolean canScrollBack() {
        return offsetX < 0;
    }

    public final boolean canScrollForward() {
        return offsetX + model.getWidth() > getViewWidth();
    }

    public void scrollHorizontal(int amount) {
        offsetX += amount;
        offsetX = Math.min(offsetX, 0);
    }

    public void scrollRight(int amount) {
        // The same rule applies horizontally against the view width; canScrollForward uses the
        // same test.
        if (offsetX + model.getWidth() > getViewWidth()) {
            offsetX -= amount;
            offsetX = Math.max(offsetX, getViewWidth() - model.getWidth());
        }
    }

    public final int getViewWidth() {
        return width;
    }

    public final int getViewHeight() {
        return height;
    }
}
