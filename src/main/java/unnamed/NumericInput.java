/*
 * Edits text with multi-tap keys. Pressing the same digit key again within 1000 ms replaces the
 * last character with the next one in that key's KEY_CHARS entry. Any other press appends the
 * key's first character while the text is shorter than maxLength. Key 0 always appends "0" when
 * there is room.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Represents a text field edited by multi-tap keypad input.
 */
public final class NumericInput extends DigitInputField {
	/**
	 * Indexed by key code minus KEY_NUM0, since MIDP numbers KEY_NUM0 to KEY_NUM9 consecutively.
	 */
	public static final String[] KEY_CHARS = { "0", "1.", "2abcABC", "3defDEF",
			"4ghiGHI", "5jklJKL", "6mnoMNO", "7pqrsPQRS", "8tuvTUV",
			"9wxyzWXYZ" };
	public int lastKey;
	public long lastPressTime;

	public NumericInput(int length) {
		super(length);
		this.lastKey = -1;
		this.lastPressTime = 0;
	}

	public final boolean supportsAction(int action) {
		switch (action) {
		case Canvas.KEY_NUM1:
		case Canvas.KEY_NUM2:
		case Canvas.KEY_NUM3:
		case Canvas.KEY_NUM4:
		case Canvas.KEY_NUM5:
		case Canvas.KEY_NUM6:
		case Canvas.KEY_NUM7:
		case Canvas.KEY_NUM8:
		case Canvas.KEY_NUM9: {
			long now = System.currentTimeMillis();
			boolean multiPress = this.lastKey == action
					&& now - this.lastPressTime < 1000L;
			// When the press is not a repeat, the first character is appended instead, if there is
			// room.
			if (!cycleKey(multiPress, now, action, true)) {
				cycleKey(text.length() < this.maxLength, now, action, false);
			}
			return true;
		}
		case Canvas.KEY_NUM0: {
			boolean append = text.length() < this.maxLength;
			// Time 0 makes the cursor reappear at once and keeps this press from counting toward a
			// later repeat.
			cycleKey(append, 0L, action, false);
			return true;
		}
		default:
			// Other keys end the current cycle, so the next digit starts a new character.
			this.lastKey = -1;
			return false;
		}
	}

	public final void drawComponent(Graphics graphics) {
		int bgColor = this.color;
		String displayText = this.getText();
		if (super.selected) {
			bgColor = this.selectedColor;
			// The underscore cursor shows only when there is room and no cycle is open, that is
			// 1000 ms after the last press.
			if (this.text.length() < this.maxLength
					&& System.currentTimeMillis() - this.lastPressTime >= 1000L) {
				displayText = new StringBuffer().append(displayText)
						.append('_').toString();
			}
		}
		GraphicsUtil.fillRect(graphics, bgColor, this.x, this.y, this.width,
				this.height);
		GraphicsUtil.drawSelectionBorder(graphics, super.selected, this.x,
				this.y, this.width, this.height);
		drawText(graphics, this.textColor, displayText, this.x, this.y, this.width,
				this.padding);
	}

	private boolean cycleKey(boolean append, long now, int action,
			boolean lastDigitOnly) {
		if (append) {
			String keyChars = NumericInput.KEY_CHARS[action - Canvas.KEY_NUM0];
			this.lastPressTime = now;
			this.lastKey = action;
			if (lastDigitOnly) {
				this.appendChar(this.nextChar(keyChars));
			} else {
				this.appendChar(keyChars.charAt(0));
			}
			return true;
		}
		return false;
	}

	private static void drawText(Graphics graphics, int color, String text,
			int left, int top, int width, int align) {
		GraphicsUtil.drawAligned(graphics, color, text, left, top, width,
				align);
	}

	private char nextChar(String keyChars) {
		// On key 2, "2" becomes "a", then "b", and after "C" wraps back to "2". A last character
		// not in the set gives index -1 + 1 = 0.
		int i = keyChars.indexOf(text.charAt(text.length() - 1)) + 1;
		if (i >= keyChars.length()) {
			i = 0;
		}
		char c = keyChars.charAt(i);
		this.deleteLast();
		return c;
	}
}
