/*
 * Wraps LunarUtil's day count and turns epoch seconds into date texts in three patterns. A new
 * SimpleDateFormat is built on each call, with the device's default locale and time zone.
 */
package solarterm;

import com.velviria.alg.lunar.LunarUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Day counts between calendar dates, and the date texts of times given in epoch seconds. */
public class SolarTermCalc {
    public static long daysBetween(Calendar start, Calendar end) {
        return LunarUtil.daysBetween(start, end);
    }

    private static String format(String pattern, long seconds) {
        // Date takes milliseconds, so the seconds are multiplied by 1000; for example, 1707523200
        // becomes 1707523200000.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000));
    }

    /** e.g. 2024-02-10 */
    public static String formatDate(long seconds) {
        return format("yyyy-MM-dd", seconds);
    }

    /**
     * Gives the same text as formatDate.
     */
    public static String formatDateFromSeconds(long seconds) {
        return formatDate(seconds);
    }

    /** e.g. 2024年02月10日 */
    public static String getDateText(long seconds) {
        return format("yyyy年MM月dd日", seconds);
    }

    /** e.g. 2024-02-10 08:30 */
    public static String formatDateTime(long seconds) {
        return format("yyyy-MM-dd HH:mm", seconds);
    }
}
