package com.velviria.almanac.util;

import java.util.Date;

/** Dates as the prayer module writes them ("yyyy-MM-dd"), by {@link com.velviria.almanac.qifu.util.DateUtils}. */
public final class DateUtil {
    private DateUtil() {
    }

    public static String today() {
        return com.velviria.almanac.qifu.util.DateUtils.today();
    }

    public static String format(Date date) {
        return com.velviria.almanac.qifu.util.DateUtils.formatDate(date);
    }

    /** The days from {@code start} to {@code end}, as text. */
    public static String daysBetween(String end, String start) {
        return com.velviria.almanac.qifu.util.DateUtils.daysBetween(end, start);
    }
}
