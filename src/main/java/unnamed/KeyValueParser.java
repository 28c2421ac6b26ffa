/*
 * Splits "key:value;key:value;" text into a Hashtable, moving past each separator; a repeated key
 * keeps its last value.
 */
package unnamed;

import java.util.Hashtable;

public final class KeyValueParser {
	public static Hashtable parseKeyValues(String expr) {
		Hashtable map = new Hashtable();
		int start = 0;

		while (start < expr.length()) {
			String key = StringUtil.substringUntil(expr, ":", start);
			start += key.length() + 1;
			String value = StringUtil.substringUntil(expr, ";", start);
			start += value.length() + 1;
			map.put(key, value);
		}

		return map;
	}
}
