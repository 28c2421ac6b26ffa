package unnamed;

import javax.microedition.lcdui.Graphics;

public interface Component {
	void setBounds(int x, int y, int width, int height);
	void drawComponent(Graphics g);
	int getHeight();
	int getWidth();
	int getY();
	int getX();
	void setScrollOffset(int val);
	boolean handleKey(int key, int cmd);
	boolean isSelectable();
	int getSelectedIndex();
	void setSelectedIndex(int index);
	void setFocused(boolean focused);
	int getContentHeight();
	int getContentWidth();
	
}
