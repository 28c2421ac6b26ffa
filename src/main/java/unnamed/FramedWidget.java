/*
 * Paints an optional child panel first, then a bevel around the scroll widget, then the list
 * itself. setBounds centres the scroll widget inside the given box and stretches the header to the
 * content width.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class FramedWidget extends SelectableListPanel {
	private ViewPanel child;

	public FramedWidget(String text, int src) {
		super(text, src);
	}

	public final void paint(Graphics graphics) {
		Widget frame;
		if (this.child != null) {
			this.child.paint(graphics);
		}
		frame = this.scroll;
		GraphicsUtil.drawBevel(graphics, frame.getX(), frame.getY(), frame.getWidth(),
				frame.getHeight(), false);
		super.paint(graphics);
	}

	public final void setBounds(int x, int y, int w, int h) {
		if (this.child != null) {
			this.child.setBounds(x, y, w, h);
		}
		// The fields are assigned as shown, x to left and y to top.
		super.left = x;
		super.top = y;
		super.width = w;
		super.height = h;
		int contentWidth = super.items.getContentWidth();
		// Centres horizontally with no clamp: x 0, w 100 and content 60 give 20, while content
		// wider than w gives a negative offset.
		int marginX = x + (w - contentWidth) / 2;
		int contentHeight;
		int marginHeight;
		int marginY;
		contentHeight = super.items.getContentHeight();
		// Content taller than the box is cut to the box height and aligned to the top, so
		// scrolling covers the rest.
		if (contentHeight > h) {
			contentHeight = h;
			marginY = y;
		} else {
			marginHeight = h - contentHeight;
			marginY = y + marginHeight / 2;
		}
		super.scroll.setBounds(marginX, marginY, contentWidth, contentHeight);
		super.header.setBounds(super.header.getX(), super.header.getY(),
				contentWidth, super.header.getHeight());
	}
}
