/*
 * An abstract cell that draws its background, a subclass body, a border, and then a white frame
 * that lingers for three seconds after isSelectable was last called. It also exposes the
 * SettingsStore it was built with.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class FlashItem extends IndexedCell implements SettingsHolder {
	
	public final String title;
	public final SettingsStore settings;
	private long shownAt;

	public FlashItem(String label, int backColor, int borderColor, Column model, SettingsStore settings) {
		super(backColor, borderColor, model);
		this.title = label;
		this.settings = settings;
	}

    /**
     * Each query records the time, which restarts the three-second frame in drawFlash.
     */
    public boolean isSelectable() {
	    shownAt = System.currentTimeMillis();
	    return super.isSelectable();
    }
	
	public final SettingsStore getSettings() {
		return settings;
	}
	
	public final int getContentHeight() {
		return GraphicsUtil.getLineHeight();
	}
	
	/**
	 * The body goes over the background, and the flash frame is drawn last so it sits on top of
	 * the border.
	 */
	public final void drawComponent(Graphics g) {
		this.paint(g);
		drawBody(g);
		this.paintBorder(g);
		drawFlash(g);
	}
	
	// highlight frame for three seconds after selection
	public final void drawFlash(Graphics g) {
		long curTime = System.currentTimeMillis();
		if (curTime < shownAt + 3000)
			GraphicsUtil.drawRect(g, 0xFFFFFF, x + 1, y + 1, width - 1, height - 1);
	}
	
	public abstract void drawBody(Graphics graphics);
	
}
