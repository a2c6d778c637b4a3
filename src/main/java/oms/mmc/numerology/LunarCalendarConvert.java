package oms.mmc.numerology;

import com.velviria.alg.lunar.LunarUtil;

import java.util.Calendar;

/**
 * The older names of the solar/lunar conversions of com.velviria.alg.lunar.LunarUtil (also called
 * LunarConverter, LunarUtils and LunarCalendarUtil); the lunar dates come back as the older Lunar.
 */
public class LunarCalendarConvert {
    public static Lunar solarToLundar(Calendar c) {
        return new Lunar(c);
    }

    public static Lunar solarToLunar(Calendar c) {
        return new Lunar(c);
    }

    public static Lunar lunar(Calendar c) {
        return new Lunar(c);
    }

    public static Lunar toLunar(Calendar c) {
        return new Lunar(c);
    }

    /** The calendar given, as the input of toLunar: a copy, so the caller's stays as it is. */
    public static Calendar fromCalendar(Calendar c) {
        return (Calendar) c.clone();
    }

    public static Lunar solarToLunar(int year, int month, int day) {
        return solarDateToLunar(year, month, day);
    }

    public static Lunar solarDateToLunar(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return new Lunar(c);
    }

    public static Calendar toLunarInput(Calendar c) {
        return fromCalendar(c);
    }

    /** Solar date of a lunar date (month + 12 for a leap month). */
    public static Calendar lunarToSolar(int lunarYear, int lunarMonth, int lunarDay) {
        return LunarUtil.lunarToSolar(lunarYear, lunarMonth, lunarDay);
    }

    /** Solar date of a lunar date, at the hour given. */
    public static Calendar getSolarCalendar(int lunarYear, int lunarMonth, int lunarDay, int hour) {
        Calendar c = LunarUtil.lunarToSolar(lunarYear, lunarMonth, lunarDay);
        c.set(Calendar.HOUR_OF_DAY, hour);
        return c;
    }

    public static int getLeapMonth(int lunarYear) {
        return LunarUtil.getLeapMonth(lunarYear);
    }

    public static int getLeapMonthDays(int lunarYear) {
        return LunarUtil.getLeapMonthDays(lunarYear);
    }

    public static int getMonthDays(int lunarYear, int lunarMonth) {
        return LunarUtil.getMonthDays(lunarYear, lunarMonth);
    }

    public static long daysBetween(Calendar start, Calendar end) {
        return LunarUtil.daysBetween(start, end);
    }

    /** A copy of the calendar at 00:00 of its day. */
    public static Calendar getDatePart(Calendar c) {
        Calendar d = (Calendar) c.clone();
        removeHMSDatePart(d);
        return d;
    }

    /** Sets the calendar to 00:00:00.000 of its day. */
    public static void removeHMSDatePart(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    public static int getLunarMonthDays(int lunarYear, int lunarMonth) {
        return LunarUtil.getMonthDays(lunarYear, lunarMonth);
    }

    public static int getLunarLeapDays(int lunarYear) {
        return LunarUtil.getLeapMonthDays(lunarYear);
    }
}
