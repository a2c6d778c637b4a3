/*
 * Formats a Unix time in seconds with a pattern in the device locale.
 */
package util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Times kept in seconds, shown as text. */
public final class TimeFormatUtils {
    private TimeFormatUtils() {
    }

    public static String formatTimestamp(long seconds, String pattern) {
        // Seconds times 1000 gives the milliseconds that Date expects.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000));
    }
}
