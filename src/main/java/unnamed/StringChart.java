package unnamed;

/**
 * The detail page of a record that has best five ask and bid levels.
 */
public class StringChart extends ChartBase {
	public StringChart(final int width) {
		super(width);
	}

	public void load(final SettingsStore record) {
		super.load(record);
		// One panel per side: a paired with f, then b paired with g.
		add(new BestPricePanel(maxLength, "a", "f", record));
		add(new BestPricePanel(maxLength, "b", "g", record));
	}
}
