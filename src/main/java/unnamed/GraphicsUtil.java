package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Static drawing helpers. Colours are 0xRRGGBB; a colour with a nonzero top byte is transparent,
 * so fillRect and drawRect draw nothing with it. Text is drawn in the Graphics' current font and
 * measured in the default font unless a font is given.
 */
public final class GraphicsUtil {
	/**
	 * Padding on each side of a text.
	 */
	public static final int PAD = 2;

	private static boolean isTransparent(final int color) {
		// Any nonzero top byte counts, so 0x01000000 is as transparent as 0xFF000000.
		return (color & 0xFF000000) != 0;
	}

	public static int getLineHeight() {
		return getLineHeight(AppState.getDefaultFont());
	}

	public static int getLineHeight(final Font font) {
		return font.getHeight();
	}

	public static int getTextWidth(final String s) {
		return getTextWidth(s, AppState.getDefaultFont());
	}

	public static int getTextWidth(final String s, final Font font) {
		// Example: text 30 pixels wide measures 34, with PAD on each side.
		return font.stringWidth(s) + 2 * PAD;
	}

	public static int packRgb(final int r, final int g, final int b) {
		// Each part must be 0..255; a larger value spills into the neighbouring part.
		return (r << 16) | (g << 8) | b;
	}

	public static void fillRect(final Graphics g, final int color, final int x, final int y, final int w, final int h) {
		if (isTransparent(color)) {
			return;
		}
		g.setColor(color);
		g.fillRect(x, y, w, h);
	}

	/**
	 * Outlines exactly the pixels fillRect would fill.
	 */
	public static void drawRect(final Graphics g, final int color, final int x, final int y, final int w, final int h) {
		if (isTransparent(color)) {
			return;
		}
		g.setColor(color);
		// Graphics.drawRect(x, y, 9, 9) touches 10 by 10 pixels, the same area as fillRect(x, y,
		// 10, 10).
		g.drawRect(x, y, w - 1, h - 1);
	}

	public static void drawLine(final Graphics g, final int color, final int x1, final int y1, final int x2, final int y2) {
		// Graphics.setColor ignores the top byte, so a "transparent" colour still draws here, in
		// its RGB part.
		g.setColor(color);
		g.drawLine(x1, y1, x2, y2);
	}

	public static void drawStrokedLine(final Graphics g, final int color, final int stroke, final int x1, final int y1, final int x2, final int y2) {
		g.setStrokeStyle(stroke);
		drawLine(g, color, x1, y1, x2, y2);
		// Restored to SOLID so later lines are not drawn in the stroke passed in.
		g.setStrokeStyle(Graphics.SOLID);
	}

	/**
	 * A 1-pixel 3-D frame just outside the rectangle: light at the top and left, dark at the
	 * bottom and right, the other way round when sunken.
	 */
	public static void drawBevel(final Graphics g, final int x, final int y, final int w, final int h, final boolean sunken) {
		final int light = sunken ? 0x808080 : 0xFFFFFF;
		final int dark = sunken ? 0xFFFFFF : 0x808080;
		// The frame runs from x-1 to x+w and from y-1 to y+h, so it never overlaps the w by h
		// area.
		drawLine(g, light, x - 1, y - 1, x + w, y - 1);
		drawLine(g, light, x - 1, y - 1, x - 1, y + h);
		drawLine(g, dark, x - 1, y + h, x + w, y + h);
		drawLine(g, dark, x + w, y - 1, x + w, y + h);
	}

	public static void drawSelectionBorder(final Graphics g, final boolean selected, final int x, final int y, final int w, final int h) {
		// With w+1 and h+1, the right and bottom edges fall one pixel past a w by h area at x, y.
		drawRect(g, selected ? 0xFFFFFF : 0x808080, x, y, w + 1, h + 1);
	}

	public static void drawLeftText(final Graphics g, final int color, final String s, final int x, final int y) {
		g.setColor(color);
		g.drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public static void drawRightText(final Graphics g, final int color, final String s, final int right, final int y) {
		g.setColor(color);
		g.drawString(s, right, y, Graphics.TOP | Graphics.RIGHT);
	}

	public static void drawPaddedText(final Graphics g, final int color, final String s, final int x, final int y) {
		drawLeftText(g, color, s, x + PAD, y);
	}

	public static void drawRightTextPadded(final Graphics g, final int color, final String s, final int right, final int y) {
		drawRightText(g, color, s, right - PAD, y);
	}

	/**
	 * Right-aligned inside x..x+width.
	 */
	public static void drawTextOffset(final Graphics g, final int color, final String s, final int x, final int y, final int width) {
		drawRightTextPadded(g, color, s, x + width, y);
	}

	/**
	 * align is a Graphics anchor: RIGHT aligns to the right edge, anything else to the left.
	 */
	public static void drawAligned(final Graphics g, final int color, final String s, final int x, final int y, final int width, final int align) {
		if (align == Graphics.RIGHT) {
			drawRightTextPadded(g, color, s, x + width, y);
		} else {
			drawPaddedText(g, color, s, x, y);
		}
	}

	/**
	 * Breaks at '\n' and before the character that would make a line wider than width.
	 */
	public static void drawWrappedText(final Graphics g, final int color, final String s, final int lineHeight, final int x, final int y, final int width) {
		int start = 0;
		// An empty string draws nothing, although countLines reports 1 line for it.
		for (int line = 0; start < s.length(); line++) {
			final int end = lineEnd(s, start, width);
			drawPaddedText(g, color, s.substring(start, end), x, y + line * lineHeight);
			start = nextLineStart(s, end);
		}
	}

	/**
	 * The number of lines drawWrappedText draws, at least 1.
	 */
	public static int countLines(final int width, final String s) {
		int lines = 0;
		for (int start = 0; start < s.length(); lines++) {
			start = nextLineStart(s, lineEnd(s, start, width));
		}
		return Math.max(lines, 1);
	}

	/**
	 * Every line keeps at least one character, unless it is empty before a '\n'.
	 */
	private static int lineEnd(final String s, final int start, final int width) {
		final Font font = AppState.getDefaultFont();
		int end = start;
		while (end < s.length() && s.charAt(end) != '\n') {
			// The end > start test lets one character wider than width stand alone on a line, so
			// every pass advances and the loop ends.
			if (end > start && font.substringWidth(s, start, end + 1 - start) + 2 * PAD > width) {
				break;
			}
			end++;
		}
		return end;
	}

	private static int nextLineStart(final String s, final int end) {
		// The '\n' a line stopped at is skipped so it does not start the next line; a break at
		// width skips nothing.
		return end < s.length() && s.charAt(end) == '\n' ? end + 1 : end;
	}
}
