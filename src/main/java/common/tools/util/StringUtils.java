/*
 * Tells whether text is null or has no characters.
 */
package common.tools.util;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
