package unnamed;

/**
 * A header column: shows the field label and keeps the field key (e.g. "z").
 */
public final class TitledItem extends TextRow {
	private final String key;

	public TitledItem(final String key, final String label) {
		super(label);
		this.key = key;
	}

	/**
	 * Returns the field key, not the shown label; MainMenu uses it to pick each cell's field.
	 */
	public final String getTitle() {
		return key;
	}
}
