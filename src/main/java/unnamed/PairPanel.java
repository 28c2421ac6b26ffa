/*
 * Places a BarWidget and an HourGridView on the same box, shifted right from the panel's x by
 * spacing.maximum and sized to the bar widget's width. drawComponent paints a label via
 * rangeTracker, then the grid, then a border, then the bar widget clipped to that box, and finally
 * restores the caller's clip.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PairPanel extends Widget implements SizedItem {
	private final ChartScale spacing;
	private final PriceRangeTracker rangeTracker;
	private final BarWidget leftChild;
	private final HourGridView rightChild;

	public PairPanel(
		BarWidget leftElem, HourGridView rightElem,
		ChartScale barSpan, PriceRangeTracker canvas) {

		super(0xff000000);
		spacing = barSpan;
		rangeTracker = canvas;
		leftChild = leftElem;
		rightChild = rightElem;
	}

	public final int getContentWidth() {
		// Width is the grid plus the left margin of spacing.maximum, e.g. a 200-pixel grid and a
		// margin of 30 give 230.
		return rightChild.getContentWidth() + spacing.maximum;
	}

	public final int getContentHeight() {
		return rightChild.getContentHeight();
	}

	public final void setBounds(int x, int y, int w, int h) {
		super.setBounds(x, y, w, h);

		// Update children's bounds
		x += spacing.maximum;
		y += 0;
		w = leftChild.getContentWidth();

		leftChild.setBounds(x, y, w, leftChild.getContentHeight());
		// The grid shares the bar widget's origin and width but keeps its own content height.
		rightChild.setBounds(x, y, w, rightChild.getContentHeight());
	}

	public final void drawComponent(Graphics surface) {
		// The caller's clip is saved because the bar widget is drawn under a narrower clip below.
		int tx = surface.getClipX();
		int ty = surface.getClipY();
		int tw = surface.getClipWidth();
		int th = surface.getClipHeight();

		int width, height;
		int lx, ly;

		lx = x + spacing.maximum;
		ly = y + 0;

		width = leftChild.getContentWidth();
		height = leftChild.getContentHeight();

		rangeTracker.paintLabel(surface, lx, ly, height);

		// The grid is drawn before the bars, so the bars appear on top of it.
		rightChild.drawComponent(surface);

		GraphicsUtil.drawRect(surface, 0x00ff, lx, ly, width, height);

		// Shift to child drawing position
		surface.setClip(lx, ly, width, height);
		leftChild.drawComponent(surface);

		// Restore clip
		surface.setClip(tx, ty, tw, th);
	}
}
