/*
 * Contract for a host that holds the current ViewPanel, exposes the Displayable to show and can be
 * asked to repaint.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;

public interface ScreenHost {

	void setScreen(ViewPanel screen);
	ViewPanel getScreen();

	Displayable getDisplayable();
	void repaint();
}
