/*
 * Holds fixed-point forms of small integers used as constants elsewhere, plus string helpers for
 * decimal text. padDecimals and trimTrailingZeros convert between a padded display form and a
 * short form, and compareNumbers orders two decimal strings without parsing them.
 */
package unnamed;

public final class DecimalFormatUtil {
	
	public static final int ZERO_VALUE = FixedPoint.fromInt(0);
	public static final int ONE_VALUE = FixedPoint.fromInt(1);
	public static final int TWO_VALUE = FixedPoint.fromInt(2);
	public static final int THREE_VALUE = FixedPoint.fromInt(3);
	public static final int FOUR_VALUE = FixedPoint.fromInt(4);
	public static final int HUNDRED_VALUE = FixedPoint.fromInt(100);
	public static final int FIFTY_VALUE = FixedPoint.fromInt(50);

	public static String padDecimals(final String text) {
		final int indexOfDecimal = text.lastIndexOf('.');
		if (indexOfDecimal != -1) {
			// At least two digits already follow the last '.', so only a bare leading dot is
			// fixed: "1.234" stays, and ".125" becomes "0.125".
			if (indexOfDecimal < text.length() - 2) {
				if (text.startsWith(".")) {
					return "0." + text.substring(1);		
				} else if (text.startsWith("-.")) {
					return "-0." + text.substring(2);		
				} else {
					return text;
				}
			} else {
				final StringBuffer buffer = new StringBuffer(text);
				// The text is padded to two decimals: "1.5" gets one '0', giving "1.50", "7." gets
				// two, and "-.5" becomes "-0.50".
				final int padCount = 2 - (text.length() - indexOfDecimal - 1);
				for (int i = 0; i < padCount; i++) {
					buffer.append('0');
				}
				if (text.startsWith(".")) {
					return "0." + buffer.toString().substring(1);		
				} else if (text.startsWith("-.")) {
					return "-0." + buffer.toString().substring(2);		
				} else {
					return buffer.toString();
				}
			}
		} else if (text.equals("-")) {
			return "-";
		} else {
			// A plain integer gains ".00", so "5" becomes "5.00". A lone "-" is returned
			// unchanged.
			return text + ".00";
		}
	}

	public static String trimTrailingZeros(final String formatted) {
		if (formatted.lastIndexOf('.') != -1) {
			// The scan goes from the end past any '0'. Reaching the '.' drops the dot too, so
			// "2.00" becomes "2". A nonzero digit keeps the text up to it, and a leading zero
			// before the dot is removed, so "0.50" becomes ".5" and "-0.50" becomes "-.5".
			for (int i = formatted.length() - 1; i >= 0; i--) {
				if (formatted.charAt(i) == '0') {
					continue;
				} else if (formatted.charAt(i) == '.') {
					return formatted.substring(0, i);
				} else if (formatted.startsWith("0.")) {
					return "." + formatted.substring(2, i + 1);		
				} else if (formatted.startsWith("-0.")) {
					return "-." + formatted.substring(3, i + 1);		
				} else {
					return formatted.substring(0, i + 1);
				}
			}
			return "0";
		} else {
			// Text without a dot is returned unchanged, so trailing zeros of an integer such as
			// "100" stay.
			return formatted;
		}
	}

	/**
	 * Returns 1, -1 or 0. Integer parts are compared by length first, so this ordering holds only
	 * for unsigned numbers without leading zeros: "12.5" vs "9.75" gives 1.
	 */
	public static int compareNumbers(final String span, final String price) {
		int indexOfDecimal1 = span.indexOf('.');
		if (indexOfDecimal1 == -1) {
			indexOfDecimal1 = span.length();
		}
		int indexOfDecimal2 = price.indexOf('.');
		if (indexOfDecimal2 == -1) {
			indexOfDecimal2 = price.length();
		}
		if (indexOfDecimal1 > indexOfDecimal2) {
			return 1;
		} else if (indexOfDecimal1 < indexOfDecimal2) {
			return -1;
		} else {
			// For equal integer lengths, characters are compared in turn, and a missing character
			// in price counts as '0'. So "1.5" vs "1" gives 1, and "1." vs "1" gives 0.
			for (int i = 0; i < span.length(); i++) {

				char ch1 = span.charAt(i);
				char ch2 = '0';
				if (i < price.length()) {
					ch2 = price.charAt(i);
				} else if (ch1 == '.') {
					ch2 = '.';		//ignore trailing dot
				}
				if (ch1 > ch2) {
					return 1;
				} else if (ch1 < ch2) {
					return -1;
				}
			}
			// Any extra characters of price must be zeros or dots to be equal: "1.5" vs "1.50"
			// gives 0, and "1.5" vs "1.51" gives -1.
			for (int j = span.length(); j < price.length(); j++) {
				if (price.charAt(j) != '0' && price.charAt(j) != '.') {
					return -1;
				}
			}
			return 0;
		}
	}
}
