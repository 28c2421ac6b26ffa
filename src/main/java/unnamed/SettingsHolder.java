package unnamed;

/**
 * Something that shows one record.
 */
public interface SettingsHolder {
	/**
	 * Returns the record this holder currently shows.
	 */
	SettingsStore getSettings();
}
