package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The line above the footer: a connection status for a few seconds after it arrives, otherwise
 * the market message, and the latest time stamp on the right.
 */
public final class InfoBar extends Widget {
	private final int barWidth;
	private final int padding;
	private final int statusSeconds;
	/**
	 * Shows "-" until setCurrent supplies a time stamp.
	 */
	private String current = "-";
	private String message = "";
	private String status;
	private long statusTime;

	public InfoBar(final int width, final int padding, final int messageSeconds, final int statusSeconds) {
		super(0x303030);
		this.barWidth = width;
		this.padding = padding;
		this.statusSeconds = statusSeconds;
	}

	public String getCurrent() {
		return current;
	}

	public void setCurrent(final String time) {
		this.current = time;
	}

	public void update(final String text) {
		this.message = text;
	}

	public void show(final String text) {
		this.status = text;
		this.statusTime = System.currentTimeMillis();
	}

	public int getContentWidth() {
		return barWidth;
	}

	public int getContentHeight() {
		return GraphicsUtil.getLineHeight();
	}

	public void drawComponent(final Graphics g) {
		GraphicsUtil.fillRect(g, color, x, y, width, height);
		final String left;
		// statusSeconds * 1000L is a long product and cannot overflow int. status is never
		// cleared; it just stops showing once older than that.
		if (status != null && System.currentTimeMillis() - statusTime < statusSeconds * 1000L) {
			left = status;
		} else {
			left = message;
		}
		final int right = x + width - padding;
		// Example: right 236, a time stamp 40 wide and padding 4 give clockLeft 192.
		final int clockLeft = right - AppState.getDefaultFont().stringWidth(current) - padding;

		// The left text is cut where the time stamp starts.
		final int clipX = g.getClipX(), clipY = g.getClipY(), clipW = g.getClipWidth(), clipH = g.getClipHeight();
		g.clipRect(x, y, clockLeft - x, height);
		GraphicsUtil.drawLeftText(g, 0xFFFFFF, left, x + padding, y);
		// The caller's clip is restored so the time stamp and later widgets are not cut.
		g.setClip(clipX, clipY, clipW, clipH);

		GraphicsUtil.drawRightText(g, 0xFFFF00, current, right, y);
	}
}
