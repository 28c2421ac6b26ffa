/*
 * Builds the display item for a template by looking only at its first character, passing the
 * colours, column and settings unchanged to the chosen item class. Several characters share one
 * class, as with the thirteen that all give a plain Cell, and 'n' is the only case that also reads
 * a setting.
 */
package unnamed;

public final class ItemFactory {
	public static FlashItem create(String template, int backColor, int borderColor, Column lookup,
	                   SettingsStore params) {
		// An empty template fails here with StringIndexOutOfBoundsException before any case is
		// tried.
		switch (template.charAt(0)) {
		case 's':
			return new ColoredTextCell(template, backColor, borderColor, lookup, params);
		case 'f':
		case 'm':
		case 'v':
		case 'r':
		case 'y':
		case 'j':
		case 'g':
		case '3':
		case 'c':
		case '2':
		case '1':
		case 'k':
		case '4':
			return new Cell(template, backColor, borderColor, lookup, params);
		case 'a':
		case 'b':
		case 'z':
		case 'o':
		case 'u':
		case 'w':
		case 'h':
		case 'l':
			return new ColoredCell(template, backColor, borderColor, lookup, params);
		case 'n':
			// For 'n', the t param picks a blinking label, a number item with a fixed background colour
			// that setColor leaves unchanged, or a plain number item.
			String option = (String) params.getValue("t");
			if (option != null) {
				if (option.equals("o")) {
					return new BlinkingLabel(template, 0x993399, borderColor, lookup,
									params);
				}
				if (option.equals("f")) {
					return new Cell(template, 0x9999CC, borderColor, lookup,
									params) {
						public final void setColor(int e) {

						}
					};
				}
			}
			return new Cell(template, backColor, borderColor, lookup, params);
		case 'e':
		case 'd':
			return new ColoredPriceItem(template, backColor, borderColor, lookup, params);
		case 'x':
			return new RatioBar(template, backColor, borderColor, lookup, params);
		case 'q':
			return new ParameterizedItem(template, backColor, borderColor, lookup, params);
		case '6':
			return new IndicatorLineChart(template, backColor, borderColor, lookup, params);
		case '%':
			return new SuffixStrippedCell(template, backColor, borderColor, lookup, params);
		default:
			// Any first character not listed ends here with an unchecked exception that has no
			// message.
			throw new RuntimeException();
		}
	}
}
