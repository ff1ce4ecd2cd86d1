/* Stand-in for jPlurk's DateTime (com.google.jplurk), which no registry serves: only the check of
 * a time offset, "YYYY-MM-DDTHH:MM:SS" (e.g. 2009-06-20T21:55:34), a real calendar date and time. */
package com.google.jplurk;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

public final class DateTime {

    private static final Pattern OFFSET = Pattern.compile("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}");

    private DateTime() {
    }

    public static boolean isValidTimeOffset(String offset) {
        if (offset == null || !OFFSET.matcher(offset).matches()) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        format.setLenient(false);
        ParsePosition pos = new ParsePosition(0);
        return format.parse(offset, pos) != null && pos.getIndex() == offset.length();
    }
}
