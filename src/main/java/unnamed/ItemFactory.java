package unnamed;

public final class ItemFactory {
	/**
	 * The template's first character picks the cell class; an empty template throws, and an
	 * unknown character throws RuntimeException.
	 */
	public static FlashItem create(String template, int index, int item, SelectableItem2 lookup,
	                   SettingsStore params) {
		switch (template.charAt(0)) {
		case 's':
			return new ColoredTextCell(template, index, item, lookup, params);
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
			return new Cell(template, index, item, lookup, params);
		case 'a':
		case 'b':
		case 'z':
		case 'o':
		case 'u':
		case 'w':
		case 'h':
		case 'l':
			return new ColoredCell(template, index, item, lookup, params);
		case 'n':
			// For 'n', the t param picks a blinking label, a number item with a fixed index and no
			// selection change, or a plain number item.
			String option = (String) params.getValue("t");
			if (option != null) {
				if (option.equals("o")) {
					return new BlinkingLabel(template, 0x993399, item, lookup,
									params);
				}
				if (option.equals("f")) {
					return new Cell(template, 0x9999CC, item, lookup,
									params) {
						public final void setSelectedIndex(int e) {

						}
					};
				}
			}
			return new Cell(template, index, item, lookup, params);
		case 'e':
		case 'd':
			return new ColoredPriceItem(template, index, item, lookup, params);
		case 'x':
			return new RatioBar(template, index, item, lookup, params);
		case 'q':
			return new ParameterizedItem(template, index, item, lookup, params);
		case '6':
			return new IndicatorLineChart(template, index, item, lookup, params);
		case '%':
			return new SuffixStrippedCell(template, index, item, lookup, params);
		default:
			throw new RuntimeException();
		}
	}
}
