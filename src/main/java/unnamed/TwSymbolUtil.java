/*
 * Turns a code into a symbol by appending ".tw", with no checks: "1234" becomes "1234.tw".
 */
package unnamed;

public final class TwSymbolUtil {

	public static String toTwSymbol(String key) {
		return key + ".tw";
	}

}
