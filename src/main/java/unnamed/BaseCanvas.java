/*
 * Forwards key and pointer events to the current ViewPanel, converting key codes to game actions
 * for presses and repeats. It calls the panel's onDisplayed when the canvas is shown. Every
 * handler uses currentScreen directly, so a screen must be set before events or showNotify arrive.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public abstract class BaseCanvas extends BufferedCanvas {

	public ViewPanel currentScreen;
	
	/**
	 * Draws nothing by default.
	 */
	public void renderContent(Graphics g) {		
	}
	
	public final void setScreen(final ViewPanel screen) {
		if (currentScreen == null) {
			currentScreen = screen;
		} else {
			// onDisplayed runs on the new screen, and only when some screen was already set.
			currentScreen = screen;
			currentScreen.onDisplayed();
		}
	}
	
	public final ViewPanel getScreen() {
		return currentScreen;
	}
	
	public void keyPressed(final int keyCode) {
		currentScreen.onKeyPressed(keyCode, getGameAction(keyCode));
	}
	
	public void keyRepeated(final int keyCode) {
		currentScreen.onKeyRepeated(keyCode, getGameAction(keyCode));
	}		
	
	public void keyReleased(final int keyCode) {
		// Key releases are not passed to the screen. Only the game action lookup runs, and its
		// result is dropped.
		getGameAction(keyCode);
	}

	public void pointerPressed(final int x, final int y) {
		currentScreen.onPointerPressed(x, y);
	}
	
	public void pointerReleased(final int x, final int y) {
		currentScreen.onPointerReleased(x, y);
	}

	public void pointerDragged(final int x, final int y) {
		currentScreen.onPointerDragged(x, y);
	}
	
	public void showNotify() {
		super.showNotify();
		// Each time the canvas becomes visible, the current panel gets onDisplayed, on top of the
		// call made when a screen is replaced.
		currentScreen.onDisplayed();
	}
	public void hideNotify() {
		super.hideNotify();
	}

	public final Displayable getDisplayable() {
		return this;
	}
}
