/* Stand-in of the platform's string helper. */
package kd.bos.dataentity.utils;

public class StringUtils {

    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }
}
