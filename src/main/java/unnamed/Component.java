/*
 * Contract for a drawable rectangular element: callers place it with setBounds, paint it with
 * drawComponent, hit-test it with containsPoint, and query its selectability, focus, colors and
 * content size.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface Component {
	void setBounds(int x, int y, int width, int height);
	void drawComponent(Graphics g);
	int getHeight();
	int getWidth();
	int getY();
	int getX();
	void setSelectedColor(int color);
	boolean containsPoint(int x, int y);
	boolean isSelectable();
	int getColor();
	void setColor(int color);
	void setFocused(boolean focused);
	int getContentHeight();
	int getContentWidth();
	
}
