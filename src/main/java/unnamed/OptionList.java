/*
 * A drop-down-style selector holding parallel label and value vectors and a selected index. It
 * draws the current label beside a "+" box. Calling isEmpty or isActive while not open pushes a
 * ContextMenu of the labels. That menu writes the chosen position into selectedIndex and returns
 * to the page that was showing. Callers read the result with getSelectedValue or getTitle.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class OptionList extends Widget implements ListEntry {
	
	/**
	 * addItem keeps labels and values index-aligned, so element i of one pairs with element i of
	 * the other.
	 */
	public Vector labels = new Vector ();
	public Vector values = new Vector ();
	/**
	 * -1 means empty; the first addItem sets it to 0.
	 */
	public int selectedIndex = -1;
	public int maxWidth = 0;
	public int textColor = 0xFF000000;
	public boolean open;
	
	public OptionList() {
		super(0xFFFFFF);
		this.textColor  = 0x808080;
		this.selectedColor = 0xABA000;
	}
	
	public final void addItem(String text, Object value) {
		labels.addElement(text);
		values.addElement(value);
		// maxWidth tracks the widest label, so getContentWidth fits any selection plus the "+"
		// box.
		int width = GraphicsUtil.getTextWidth(text);
		if (width > maxWidth) {
			maxWidth = width;
		}
		if (selectedIndex == -1) {
			selectedIndex = 0;
		}
	}
	
	/**
	 * Resets any selection back to the first entry; an index of -1 is left unchanged.
	 */
	public final void refresh() {
		if (selectedIndex > 0) {
			selectedIndex = 0;
		}
	}
	
	public final int getContentWidth() {
		return maxWidth + getPlusWidth();
	}
	
	public final int getContentHeight() {
		return GraphicsUtil.getLineHeight();
	}
	
	public final String getSubtitle() {
		return "\u9078\u55ae";
	}
	
	public final String getCaption() {
		return "-";
	}
	
	private String labelAt(int index) {
		return (String) labels.elementAt(index);
	}
	
	/**
	 * On an empty list selectedIndex is -1, so this returns null and getSelectedValue throws.
	 */
	public final String getTitle() {
		return this.selectedIndex < 0 ? null : labelAt(this.selectedIndex);
	}
	
	public final Object valueAt(int index) {
		return values.elementAt(index);
	}
	
	public final Object getSelectedValue() {
		return valueAt(this.selectedIndex);
	}
	
	/**
	 * When selected, the whole box gets the highlight color. Otherwise the text area and the "+"
	 * box are filled separately, with the box in grey. Two outlines frame the whole control and
	 * the text area.
	 */
	public final void drawComponent(Graphics g) {
		int plusW = getPlusWidth();
		if (this.selected) {
			GraphicsUtil.fillRect(g, this.selectedColor, this.x, this.y, this.width, this.height);
		}
		else {
			GraphicsUtil.fillRect(g, this.color, this.x, this.y, this.width - plusW, this.height);
			GraphicsUtil.fillRect(g, 0xD4D0C8, x + this.width - plusW, y, plusW, this.height);
		}
		GraphicsUtil.drawRect(g, this.textColor, this.x, this.y, this.width, this.height);
		GraphicsUtil.drawRect(g, this.textColor, this.x, this.y, this.width - plusW, this.height);
		// Text is drawn in textColor only while open is set, and otherwise in black (0).
		int c = open ? this.textColor : 0;
		GraphicsUtil.drawTextOffset(g, c, "+", this.x, this.y, this.width);
		String text = this.getTitle();
		if (text != null) {
			GraphicsUtil.drawPaddedText(g, c, text, x, y);
		}
	}
	
	public final boolean supportsAction(int action) {
		switch (action) {
			case Canvas.KEY_POUND:
			    return true;
			default:
				return false;
		}
	}
	
	public final boolean isExpanded() {
		return false;
	}

	public final boolean isLoading() {
		return false;
	}

	/**
	 * When not open, this shows the choice menu just below the control and returns true. The page
	 * showing at that moment is captured, so both select and back return to it.
	 */
	public final boolean isEmpty() {
		if (!open) {
			final ViewPanel currentPage = AppState.getCurrentPage();
			AppState.showPage(new ContextMenu(this.x, this.y + this.height) {
				
				private final ViewPanel 	returnPage;
				private final OptionList  	owner;
							
				public final void onSelect() {
					owner.selectedIndex = selected;
					AppState.showPage(returnPage);
				}
				
				private void populate() {
					for (int i = 0; i < owner.labels.size(); i++) {
						String label = (String) owner.labels.elementAt(i);
						addTextItem(label);
					}
				}
				
				{
					// owner is set before populate runs, because populate reads owner.labels.
					this.owner = OptionList.this;
					populate();
					returnPage = currentPage;
				}
				
				public final void onBack() {
					AppState.showPage(returnPage);
				}
			});
			return true;
		}
		else {
			return false;
		}	
	}

	public final boolean isReady() {
		return false;
	}
	
	/**
	 * Triggers the same menu as isEmpty and always reports false.
	 */
	public final boolean isActive() {
		isEmpty();
		return false;
	}
	
	public final int getCount() {
		return labels.size();
	}	
	
	private static int getPlusWidth() {
		return GraphicsUtil.getTextWidth("+");
	}
	
}
