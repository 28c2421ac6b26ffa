/*
 * Text label whose fill and wrap width, kept in itemCount, follows the view width of a ScrollView.
 * The label's height is the line height times the number of wrapped lines, so a line height of 12
 * with 3 lines gives 36.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ValueBarItem extends TextLabel {

	public final ScrollView model;
	/**
	 * Holds a pixel width rather than a count, and is used for both filling and text wrapping.
	 */
	private int itemCount;
	
	public ValueBarItem(final String text, final int itemCount, final ScrollView model) {
		super(text);
		this.model = model;
		this.itemCount = itemCount;
	}

	public ValueBarItem(final String text, final int backColor, final int textColor, final int itemCount, final ScrollView model) {
		super(text, backColor, textColor);
		this.model = model;
		this.itemCount = itemCount;
	}
	
	public final void drawComponent(final Graphics graphics) {
		GraphicsUtil.fillRect(graphics, selected ? selectedColor : color, x, y, itemCount, height);
		GraphicsUtil.drawWrappedText(graphics, textColor, text, GraphicsUtil.getLineHeight(), x, y, itemCount);
	}
	
	public final int getContentHeight() {
		return GraphicsUtil.getLineHeight() * GraphicsUtil.countLines(itemCount, text);
	}
	
	public final int getContentWidth() {
		return itemCount;
	}

	/**
	 * Polls the model's view width, stores it when it differs and returns true just for that
	 * change. A caller sees true once per width change, so it can re-layout.
	 */
	public final boolean isSelectable() {
		final int itemCount = model.getViewWidth();
		if (itemCount == this.itemCount) {
			return false;
		} else {
			this.itemCount = itemCount;
			return true;
		}
	}
}
