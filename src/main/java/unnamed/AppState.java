package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;

/**
 * Static facade over the MIDlet, its Display and the canvas that hosts the pages; also the fonts
 * and the raw key codes of the soft and back keys.
 */
public final class AppState {
	/**
	 * setMidlet and setNavigator must run before any page is shown; nothing here checks these
	 * fields for null.
	 */
	private static MIDlet midlet;
	private static ScrollableContent host;
	private static long lastRepaintTime;
	private static Font defaultFont;

	public static void setMidlet(final MIDlet m) {
		midlet = m;
	}

	public static MIDlet getMidlet() {
		return midlet;
	}

	public static void setNavigator(final ScrollableContent navigator) {
		host = navigator;
	}

	public static String getAppProperty(final String key) {
		return midlet.getAppProperty(key);
	}

	/**
	 * Puts the page on the canvas, and the canvas back on the display when an lcdui screen
	 * replaced it.
	 */
	public static void showPage(final ViewPanel page) {
		host.setScreen(page);
		final Display display = Display.getDisplay(midlet);
		// setCurrent is called only when another Displayable is current, so moving between pages
		// leaves the display alone.
		if (display.getCurrent() != host.getDisplayable()) {
			display.setCurrent(host.getDisplayable());
		}
		repaintPage(page);
	}

	public static void showPage(final Displayable screen) {
		Display.getDisplay(midlet).setCurrent(screen);
	}

	public static ViewPanel getCurrentPage() {
		return host.getScreen();
	}

	public static void repaintPage(final ViewPanel page) {
		lastRepaintTime = System.currentTimeMillis();
		host.repaint();
	}

	public static long getLastRepaintTime() {
		return lastRepaintTime;
	}

	/**
	 * Handlers are disposed before the platform is told the MIDlet is destroyed.
	 */
	public static void exitApp() {
		FactoryHolder.get().dispose();
		midlet.notifyDestroyed();
	}

	/**
	 * Loaded once on first use; after setDefaultFont, later reads return the font set there.
	 */
	public static Font getDefaultFont() {
		if (defaultFont == null) {
			defaultFont = loadFont();
		}
		return defaultFont;
	}

	/**
	 * The size FontSizeConfirmDialog saved as a decimal Font.SIZE_* value; the device default
	 * when none is saved or it cannot be read.
	 */
	private static Font loadFont() {
		try {
			final String size = RecordStoreUtil.loadString(FontSizeConfirmDialog.SIZE_STORE);
			if (size != null) {
				// A non-numeric string throws NumberFormatException and an invalid size throws
				// IllegalArgumentException; the catch turns both into the default font.
				return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Integer.parseInt(size));
			}
		} catch (Exception e) {
			// falls back to the default font
		}
		return Font.getDefaultFont();
	}

	public static void setDefaultFont(final Font font) {
		defaultFont = font;
	}

	public static Font getSmallFont() {
		return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	}

	public static int getLeftSoftKeyCode() {
		return -6;
	}

	public static int getRightSoftKeyCode() {
		return -7;
	}

	public static int getBackKeyCode() {
		return -11;
	}
}
