/*
 * Base component holding bounds, a fill color, a selected color and a selected flag. paint only
 * fills the bounds, using selectedColor while selected and color otherwise. Subclasses supply
 * their content size and drawComponent, and paint does not call drawComponent.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Widget implements Component {
	
	public int x, y, width, height, color;
	public boolean selected;
	/**
	 * Defaults to a gray fill for the selected state until setSelectedColor changes it.
	 */
	public int selectedColor = 0x666666;
	
	public Widget(final int color1) {
		this.color = color1;
	}

	public void setBounds(final int x, final int y, final int width, final int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public final int getHeight() {
		return height;
	}

	public final int getX() {
		return x;
	}

	public final int getY() {
		return y;
	}

	public final int getWidth() {
		return width;
	}
	
	public final int getColor() {
		return color;
	}

	public void setColor(final int color) {
		this.color = color;
	}

	public void setFocused(final boolean selected1) {
		this.selected = selected1;
	}

	/**
	 * Not selectable unless a subclass overrides this.
	 */
	public boolean isSelectable() {
		return false;
	}
		
	/**
	 * Bounds are half-open: with x 10 and width 5, points 10 to 14 are inside and 15 is not.
	 */
	public final boolean containsPoint(final int x, final int y) {
		if (x < getX() || x >= getX() + getWidth()) return false;
		if (y < getY() || y >= getY() + getHeight()) return false;
		else return true;
	}

	public final void setSelectedColor(final int color) {
		selectedColor = color;
	}
	
	public void paint(final Graphics g) {
		GraphicsUtil.fillRect(g, selected ? selectedColor : color, x, y, width, height);
	}
	
	public abstract int getContentHeight();
	
	public abstract int getContentWidth();
	
	public abstract void drawComponent(Graphics graphics);
}
