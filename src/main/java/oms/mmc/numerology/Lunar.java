/*
 * Keeps the older Lunar type for callers. Its constructor and getInstance build the newer lunar
 * date. Every static overload that takes a Context ignores it and forwards to a Context-free call:
 * either the superclass's static of the same name or an instance method of the lunar date given.
 */
package oms.mmc.numerology;

import android.content.Context;

import java.util.Calendar;

/**
 * The older name of com.velviria.alg.lunar.Lunar: the same lunar date, with the name lookups
 * that older callers make through a Context.
 */
public class Lunar extends com.velviria.alg.lunar.Lunar {
    public Lunar(Calendar c) {
        super(c);
    }

    /**
     * Lunar date of now, by the default time zone's calendar.
     */
    public static Lunar getInstance() {
        return new Lunar(Calendar.getInstance());
    }

    public static String getLunarMonthString(Context context, int month) {
        return getLunarMonthString(month);
    }

    public static String getLunarDayString(Context context, int day) {
        return getLunarDayString(day);
    }

    public static String getCyclicalString(Context context, int cyclical) {
        return getCyclicalString(cyclical);
    }

    public static String getJieQiString(Context context, int index) {
        return getJieQiString(index);
    }

    public static String getAnimal(Context context, int index) {
        return getAnimal(index);
    }

    public static String getDiZhiString(Context context, int index) {
        return getDiZhiString(index);
    }

    public static String getTianGanString(Context context, int index) {
        return getTianGanString(index);
    }

    public static String getNaYingWuXingFromCyclica(Context context, int cyclical) {
        return getNaYingWuXingFromCyclica(cyclical);
    }

    /**
     * These read the given date, not an instance of this class, so a plain superclass instance
     * works too.
     */
    public static String getLunarDateString(Context context, com.velviria.alg.lunar.Lunar lunar) {
        return lunar.getLunarDateString();
    }

    public static String getLunarYearGanzhi(Context context, com.velviria.alg.lunar.Lunar lunar) {
        // Only the year ganzhi goes through the superclass's static that takes the date, rather
        // than an instance method.
        return getLunarYearGanzhi(lunar);
    }

    public static String getLunarMonthGanzhi(Context context, com.velviria.alg.lunar.Lunar lunar) {
        return lunar.getLunarMonthGanzhi();
    }

    public static String getLunarDayGanzhi(Context context, com.velviria.alg.lunar.Lunar lunar) {
        return lunar.getLunarDayGanzhi();
    }

    public static String getLunarTimeGanzhi(Context context, com.velviria.alg.lunar.Lunar lunar) {
        return lunar.getLunarTimeGanzhi();
    }

    /** The double hour's name; with zaowan, the early (00:00) and late (23:00) zi hours are told apart. */
    public static String getLunarTimeStringZaowan(Context context, int hour, boolean zaowan) {
        // Only with zaowan do hours 0 and 23 get their own names; without it, they go through
        // getLunarTime like every other hour.
        if (zaowan && hour == 0) {
            return "早子时";
        }
        if (zaowan && hour == 23) {
            return "晚子时";
        }
        return getDiZhiString(getLunarTime(hour)) + "时";
    }
}
