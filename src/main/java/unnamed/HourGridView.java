package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Vertical hour lines behind an intraday chart, optionally with the hour under each line. Slots
 * are 5 minutes long; slot + shift = 0 is 9:00.
 */
public final class HourGridView extends BarWidget {
	private final QuoteFeed source;
	private final int count;
	private final boolean showLabels;
	private final int shift;

	public HourGridView(final QuoteFeed source, final int count, final ChartScale metrics, final PriceRangeTracker palette,
			final int contentHeight, final boolean showLabels, final int shift) {
		super(metrics, palette, contentHeight);
		this.source = source;
		this.count = count;
		this.showLabels = showLabels;
		this.shift = shift;
	}

	public final int getItemCount() {
		return count;
	}

	public final int getValueAt(final int index) {
		return source.getEntry(index).getClose();
	}

	public final int getContentHeight() {
		return showLabels ? contentHeight + GraphicsUtil.getLineHeight() : contentHeight;
	}

	public final void drawComponent(final Graphics g) {
		// With labels, the lines stop one text line above the bottom.
		final int bottom = (showLabels ? y + height - GraphicsUtil.getLineHeight() : y + height) - 1;
		// Labels use the small font; the default font is set back afterwards for whatever draws
		// next.
		g.setFont(AppState.getSmallFont());
		for (int slot = 0; slot < count; slot++) {
			final int mark = slot + shift;
			// One line every 12 slots, i.e. every hour. Example: shift 3 puts the first line at
			// slot 9, labelled 10.
			if (mark % 12 == 0) {
				final int lineX = x + slot * metrics.level;
				GraphicsUtil.drawLine(g, 0x404040, lineX, y, lineX, bottom);
				if (showLabels) {
					// The label's top sits at bottom, inside the text line that getContentHeight
					// reserves with labels.
					GraphicsUtil.drawPaddedText(g, 0xffffff, Integer.toString(9 + mark / 12), lineX, bottom);
				}
			}
		}
		g.setFont(AppState.getDefaultFont());
	}
}
