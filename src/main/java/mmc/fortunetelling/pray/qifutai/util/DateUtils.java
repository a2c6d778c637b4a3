package mmc.fortunetelling.pray.qifutai.util;

import java.util.Date;

/** The prayer table's dates as the prayer module writes them ("yyyy-MM-dd"). */
public final class DateUtils {
    private DateUtils() {
    }

    public static String formatDate(Date date) {
        return com.velviria.almanac.qifu.util.DateUtils.formatDate(date);
    }

    public static String getToday() {
        return com.velviria.almanac.qifu.util.DateUtils.today();
    }

    /** The days from {@code start} to {@code end} ("yyyy-MM-dd"), as text. */
    public static String getIntervalDays(String end, String start) {
        return com.velviria.almanac.qifu.util.DateUtils.daysBetween(end, start);
    }
}
