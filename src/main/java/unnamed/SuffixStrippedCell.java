/*
 * Cell subclass whose stripSuffix cuts text at its first '.', so "12.50" gives "12" and text
 * without a dot comes back unchanged.
 */
package unnamed;

public final class SuffixStrippedCell extends Cell {
	public SuffixStrippedCell(
		final String title,int height,int align,Column sourcePlacement,SettingsStore variables) {
		super(title,height,align,sourcePlacement,variables);
	}

	public final String stripSuffix(String textInData) {
		// Drop everything from the first '.'
		int pos = textInData.indexOf('.');

		if(pos >= 0) {
			textInData = textInData.substring(0,pos);
		}

		return textInData;
	}
}
