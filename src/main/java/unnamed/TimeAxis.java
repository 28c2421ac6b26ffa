/*
 * Draws vertical separators, and optionally labels, where a two-character part of each entry's
 * label changes. Entries are placed from the right edge leftwards, one metrics.level apart. Extra
 * height for the label line is added only when labels are shown.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TimeAxis extends BarWidget {
	private final boolean showLabels;
	private final OhlcDataset source;

	public TimeAxis(OhlcDataset source, ChartScale accumulator,
	                PriceRangeTracker palette, int itemCount, boolean showLabels) {
		super(accumulator, palette, itemCount);
		this.source = source;
		this.showLabels = showLabels;
	}

	public final int getContentHeight() {
		int height = contentHeight;
		if (showLabels) {
			height += GraphicsUtil.getLineHeight();
		}
		return height;
	}

	public final void drawComponent(Graphics g) {
		drawTimeLabels(g, 3, 5);
	}

	public final int getValueAt(int index) {
		return source.getEntry(index).getClose();
	}

	public final int getItemCount() {
		return source.getCount();
	}

	private void drawTimeLabels(Graphics g, int startChar, int endChar) {
		int labelBottom = (showLabels ? y + height
						- GraphicsUtil.getLineHeight() : y + height) - 1;
		int base = metrics.level;

		g.setFont(AppState.getSmallFont());
		String lastLabel = null;
		// entries are laid out from the right edge towards the left
		int cur = x + width - base;
		// Entries right of the clip are skipped, and the first one at or left of the clip's left
		// edge ends the loop.
		for (int i = 0; i < source.getCount(); i++, cur -= base) {
			if (cur <= g.getClipX() + g.getClipWidth()) {
				if (cur <= g.getClipX()) {
					// Leaves the loop, still restoring the default font at the end.
					break;
				}
				DataPoint candle = source.getCandle(i);

				// Each label must have at least five characters; characters 3 and 4 are compared.
				String label = candle.getLabel().substring(startChar, endChar);

				if (lastLabel == null) {
					lastLabel = label;
				}

				// When the part changes, e.g. "10", "10", "09", the line and the earlier text "10"
				// go at the x of the first "09" entry.
				if (!label.equals(lastLabel)) {
					GraphicsUtil.drawLine(g, 0x404040, cur, y, cur, labelBottom);

					if (showLabels) {
						GraphicsUtil.drawPaddedText(g, 0xffffff, lastLabel, cur,
										labelBottom);
					}
					lastLabel = label;
				}
			}
		}

		g.setFont(AppState.getDefaultFont());
	}
}
