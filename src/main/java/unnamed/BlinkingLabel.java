package unnamed;

/**
 * The name cell of an options contract.
 */
public final class BlinkingLabel extends Cell {
	/**
	 * Adds nothing to Cell; every argument is passed through unchanged.
	 */
	public BlinkingLabel(final String key, final int background, final int border, final Column column,
			final SettingsStore settings) {
		super(key, background, border, column, settings);
	}
}
