/*
 * Static helpers that format and parse dates, mostly as yyyy-MM-dd text, count whole days between
 * two such strings, render an elapsed time as days, hours and minutes, and read today's lunar day.
 * Each method builds its own SimpleDateFormat in the default time zone, so the methods share no
 * state and need no call order; DATE_FORMATS is the one shared list of formatters.
 */
package com.velviria.almanac.qifu.util;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.alg.lunar.Lunar;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtils {

    /**
     * Weekday names from Sunday at index 0 to Saturday at index 6.
     */
    private static final String[] WEEK_NAMES = {"星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * Returns epoch milliseconds for the text read with the given pattern, or 0 when the pattern
     * or the text cannot be parsed, so 0 means both failure and the epoch itself.
     */
    public static long parseTime(String time, String format) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            Date date = simpleDateFormat.parse(time);
            return date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String formatDate(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(date);
    }

    public static Lunar getLunar() {
        return Lunar.getInstance();
    }

    /**
     * 获取农历日期
     */
    public static int getLunarDay() {
        // When Lunar.getInstance gives no instance, the Gregorian day of the month is returned
        // instead.
        Lunar lunar = getLunar();
        if (lunar == null) {
            Calendar calendar = Calendar.getInstance();
            return calendar.get(Calendar.DAY_OF_MONTH);
        }
        return lunar.getLunarDay();
    }


    /**
     * 一天 = 1000 * 60 * 60 * 24 = 86400000
     * 一小时 = 1000 * 60 * 60 = 3600000
     * 一分钟 = 1000 * 60 = 60000
     */
    public static String formatTimeAgo(long time) {
        try {
            Calendar calendar = Calendar.getInstance();
            long currentTime = calendar.getTimeInMillis();
            // The absolute difference treats past and future times alike, and the integer
            // divisions drop seconds. For 90,061,000 ms: 1 day, remainder 3,661,000 gives 1 hour,
            // remainder 61,000 gives 1 minute, so the result is "1天1时1分".
            long diffTime = Math.abs(currentTime - time);

            long days = diffTime / 86400000;
            long day0 = diffTime % 86400000;
            long hour = day0 / 3600000;
            long hour0 = day0 % 3600000;
            long minute = hour0 / 60000;
            // Under one minute every part is already 0, so this returns the same text the general
            // path would.
            if (diffTime < 60000) {
                return "0天0时0分";
            }
            return days + "天" + hour + "时" + minute + "分";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String formatWithPattern(String s, Date date) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(s);
            return simpleDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 将秒级时间戳格式化为 yyyy年MM月dd日
     */
    public static String formatBirthday(Context context, long time) {
        String format = "yyyy年MM月dd日";
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        // time is in seconds, so it is multiplied by 1000 before it becomes a Date.
        return sdf.format(new Date(time * 1000));
    }

    public static String today() {
        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(date);
    }

    /**
     * Parses both strings as yyyy-MM-dd and divides end minus start by one day of milliseconds,
     * truncating. An end seven days after start gives "7", an earlier end gives a negative count,
     * and text that fails to parse gives "" rather than "0".
     */
    public static String daysBetween(String endString, String startString) {
        long days = 0;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date endDate = df.parse(endString);
            Date startDate = df.parse(startString);
            long diff = endDate.getTime() - startDate.getTime();
            days = diff / (1000 * 60 * 60 * 24);
        } catch (Exception e) {
            return "";
        }
        return days + "";
    }

    public static String currentDateString() {
        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(date);
    }

    /**
     * Only an exact yyyy-MM-dd match counts; text with a time part or any other layout gives
     * false.
     */
    public static boolean isToday(String time) {
        if (TextUtils.isEmpty(time)) {
            return false;
        }
        String today = formatWithPattern("yyyy-MM-dd", Calendar.getInstance().getTime());
        return time.equals(today);
    }

    /**
     * DATE 格式
     */
    public static List<SimpleDateFormat> DATE_FORMATS = Arrays.asList(
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"),
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S"),
            new SimpleDateFormat("yyyy-MM-dd")
    );

}
