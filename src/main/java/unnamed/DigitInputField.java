/*
 * Text field that collects keypad input up to maxLength characters. supportsAction maps number
 * keys to digits, '#' to '#' and '*' to '.', appending through appendChar, which ignores input
 * once the field is full. isReady serves as backspace, and drawComponent shows a trailing '_'
 * cursor only while selected and not full.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class DigitInputField extends TextLabel implements SelectableItem {
	// 最大輸入長度
	public int maxLength;

	public DigitInputField(int length) {
		this("", length, 0x666666, 0xffffff);
	}

	public DigitInputField(String title, int length) {
		this(title, length, 0x666666, 0xffffff);
	}

	public DigitInputField(String title, int length, int textColor, int borderColor) {
		super(title, textColor, borderColor);

		backColor = 0xffffff;
		selectedColor = 0xABA000;
		maxLength = length;
	}

	// Impls:
	public void drawComponent(Graphics surface) {
		paint(surface);
		// Show a cursor while selected and not full
		GraphicsUtil.drawAligned(surface, textColor,
			selected ? (text.length() < maxLength ? (getText() + '_') : getText()) : getText(),x, y, width, padding);
		paintBackground(surface);
	}

	public final String getText() {
		return text;
	}

	public final void appendChar(char feed) {
		if(text.length() < maxLength) {
			text += feed;
		}
	}

	public final void deleteLast() {
		if(text.length() > 0) {
			text = text.substring(0, text.length() - 1);
		}
	}

	public final void refresh() {
		text = "";
	}

	// Impls

	public final int getContentWidth() {
		// Width fits maxLength zeros plus 10 pixels, e.g. maxLength 6 and a '0' 7 pixels wide
		// gives 52.
		return AppState.getDefaultFont().charWidth('0') * maxLength + 10;
	}

	public final String getSubtitle() {
		return "-";
	}

	public final String getCaption() {
		return "刪除";
	}

	/**
	 * Returns true for any mapped key even when the field is full and nothing is appended;
	 * unmapped keys return false.
	 */
	public boolean supportsAction(final int feed) {
		switch (feed) {
			case Canvas.KEY_NUM0:
				appendChar('0');
				break;

			case Canvas.KEY_NUM2:
				appendChar('2');
				break;

			case Canvas.KEY_NUM3:
				appendChar('3');
				break;

			case Canvas.KEY_NUM4:
				appendChar('4');
				break;

			case Canvas.KEY_NUM5:
				appendChar('5');
				break;

			case Canvas.KEY_NUM6:
				appendChar('6');
				break;

			case Canvas.KEY_NUM7:
				appendChar('7');
				break;

			case Canvas.KEY_NUM1:
				appendChar('1');
				break;
			case Canvas.KEY_NUM8:
				appendChar('8');
				break;
			case Canvas.KEY_NUM9:
				appendChar('9');
				break;
			case Canvas.KEY_POUND:
				appendChar('#');
				break;
			case Canvas.KEY_STAR:
				appendChar('.');
				break;
			default:
				return false;
		}

		return true;
	}

	public final boolean isActive() {
		return false;
	}

	public final boolean isExpanded() {
		return false;
	}

	public final boolean isLoading() {
		return false;
	}

	/**
	 * Removes the last character and returns true, or returns false when the text is already
	 * empty.
	 */
	public final boolean isReady() {
		if (text.length() > 0) {
			deleteLast();
			return true;
		}

		return false;
	}

	public final boolean isEmpty() {
		return false;
	}
}
