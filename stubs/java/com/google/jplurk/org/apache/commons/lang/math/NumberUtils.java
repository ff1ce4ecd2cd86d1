/* Stand-in for the copy of Commons Lang's NumberUtils that jPlurk carries
 * (com.google.jplurk.org.apache.commons.lang.math), which no registry serves: only toInt. */
package com.google.jplurk.org.apache.commons.lang.math;

public final class NumberUtils {

    private NumberUtils() {
    }

    /** The decimal int the text holds, or defaultValue when it is null or holds none. */
    public static int toInt(String str, int defaultValue) {
        if (str == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
