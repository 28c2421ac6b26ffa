/*
 * Cell that draws one line of text right-aligned to its right edge, painted between the background
 * and the border.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class TextItem extends IndexedCell {
	
	public String text;
	public int textColor;
	
	public TextItem(String text, Column model, int childIndex, int color) {
		super(childIndex, model);
		this.text = text;
		this.textColor = color;
	}
	
	/**
	 * Returns the text's pixel width rather than a position.
	 */
	public final int getIndex() {
		return GraphicsUtil.getTextWidth(text);
	}
	
	public final int getContentHeight() {
		return GraphicsUtil.getLineHeight();
	}
	
	public final void drawComponent(Graphics g) {
		this.paint(g);
		GraphicsUtil.drawRightTextPadded(g, textColor, text, x + width, y);
		this.paintBorder(g);
	}
	
}
