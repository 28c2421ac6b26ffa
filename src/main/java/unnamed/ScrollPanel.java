/*
 * Scroll view that keeps the model's right edge aligned with the panel's right edge while offsetX
 * is 0. Raising offsetX shifts the model right to show its left part. Drawing is clipped to the
 * panel and the caller's clip is restored afterwards.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScrollPanel extends ScrollView {
	public ScrollPanel(ItemList2 list, int color) {
		super(list, color);
	}

	public final int toLocal(int x) {
		// Maps a panel x to model x: content 300, panel width 100 and offsetX 0 turn x 10 into
		// 210.
		return this.model.getContentWidth() - this.offsetX - this.width
				+ x;
	}

	public final void setBounds(int x, int y, int w, int h) {
		super.setBounds(x, y, w, h);
		// With content 300 and width 100, the model starts 200 pixels left of the panel, and
		// offsetX moves it back right.
		this.model.setBounds(x
				+ this.offsetX
				- (this.model.getContentWidth() - w), y + this.offsetY,
				this.model.getContentWidth(), this.model.getContentHeight());
	}

	public final void drawComponent(Graphics graphics) {
		int clipX = graphics.getClipX();
		int clipY = graphics.getClipY();
		int clipWidth = graphics.getClipWidth();
		int clipHeight = graphics.getClipHeight();
		graphics.setClip(this.x, this.y, this.width, this.height);
		GraphicsUtil.fillRect(graphics, this.color, this.x, this.y, this.width,
				this.height);
		this.model.drawComponent(graphics);
		graphics.setClip(clipX, clipY, clipWidth, clipHeight);
	}

	public final void scrollHorizontal(int amount) {
		// offsetX is capped at content width minus panel width, the point where the model's left
		// edge reaches the panel's left edge.
		this.offsetX = Math.min(
				this.model.getContentWidth() - this.width, this.offsetX
						+ amount);
	}

	public final void scrollRight(int amount) {
		// offsetX only shrinks while it exceeds width minus content width, and never goes below 0.
		if (this.offsetX > this.width - this.model.getContentWidth()) {
			this.offsetX = Math.max(0, this.offsetX - amount);
		}
	}
}
