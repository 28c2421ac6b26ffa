/*
 * Return the text from an index up to the next delimiter, or to the end when none follows.
 */
package unnamed;

public final class StringUtil {
    public static String substringUntil(String str, String s, int index) {
        int i = str.indexOf(s, index);
        if (i != -1) {
            return str.substring(index, i);
        } else {
            return str.substring(index);
        }
    }

    /**
     * E.g. ("a|bc|d", '|', 2) returns "bc"; an index equal to the length returns an empty string.
     */
    public static String substringUntilChar(String str, char c, int index) {
        int i = str.indexOf(c, index);
        if (i != -1) {
            return str.substring(index, i);
        } else {
            return str.substring(index);
        }
    }
}
