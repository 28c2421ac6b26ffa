/*
 * RatioBar variant whose isSelectable fills its totals from settings, always returning false.
 */
package unnamed;

public final class ParameterizedItem extends RatioBar {
	public ParameterizedItem(String template, int index, int item,
					Column lookup, SettingsStore params) {
		super(template, index, item, lookup, params);
	}

	public final boolean isSelectable() {
		// Setting "k" goes to failTotal and "j" to okTotal; a missing key leaves that total as it
		// was.
		String okStr = (String) settings.getValue("k");
		String failStr = (String) settings.getValue("j");
		if (okStr != null) {
			this.failTotal = Integer.parseInt(okStr);
		}
		if (failStr != null) {
			this.okTotal = Integer.parseInt(failStr);
		}
		return false;
	}
}
