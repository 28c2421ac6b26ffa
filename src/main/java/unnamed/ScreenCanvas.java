/*
 * Full-screen canvas that lays out and paints the current screen above a footer one line high. The
 * footer shows the title on the left and the second message on the right. Taps in the content area
 * go to the screen. Taps in the footer's left half call onShow and taps in the right half call
 * onHide.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ScreenCanvas extends BaseCanvas implements ScreenHost {
	public ScreenCanvas() {
        this.setFullScreenMode(true);
    }
	
	public final void paintFooter(Graphics g, int top) {
		GraphicsUtil.fillRect(g, 0x808080, 0, top, this.getWidth(),
				GraphicsUtil.getLineHeight());
		if (super.currentScreen.getTitle() != null) {
			GraphicsUtil.drawPaddedText(g, 0x404040,
					super.currentScreen.getTitle(), 0, top);
		}
		if (super.currentScreen.getMessage2() != null) {
			GraphicsUtil.drawRightTextPadded(g, 0x404040,
					super.currentScreen.getMessage2(), this.getWidth(), top);
		}
		GraphicsUtil.drawLine(g, 0x00FFFFFF, 0, top, this.getWidth(), top);
		int centerX = this.getWidth() / 2;
		GraphicsUtil.drawLine(g, 0x00FFFFFF, centerX, top, centerX,
				top + AppState.getDefaultFont().getHeight());
	}

	public void renderContent(Graphics graphics) {
		graphics.setFont(AppState.getDefaultFont());
		// The footer takes one line height at the bottom, and the content area gets the rest.
		int contentHeight = this.getHeight() - GraphicsUtil.getLineHeight();
		layoutAndPaint(graphics, 0, 0, this.getWidth(), contentHeight);
		paintFooter(graphics, contentHeight);
	}

	private void layoutAndPaint(Graphics graphics, int x, int y, int w, int h) {
		// Bounds are set on every paint, so the layout follows canvas size changes.
		super.currentScreen.setBounds(x, y, w, h);
		super.currentScreen.paint(graphics);
	}

	public void pointerReleased(int x, int y) {
		if (y < this.getHeight() - GraphicsUtil.getLineHeight()) {
			super.currentScreen.onPointerReleased(x, y);
		} else {
			int centerX = this.getWidth() >> 1;
			// The checks are strict, so taps exactly at x 0 or at the centre do nothing.
			if (x > 0 && x < centerX) {
				super.currentScreen.onShow();
			} else if (x > centerX && x < this.getWidth()) {
				super.currentScreen.onHide();
			}
		}
	}
}
