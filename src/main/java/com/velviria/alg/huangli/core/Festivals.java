/*
 * Holds a fixed table of festivals and finds which of them fall on a given almanac day. `of` walks
 * every row of `TABLE`, passes the row's date type and its two data values to `matches`, and wraps
 * each hit in a `HuangLi.Festival` before sorting. `matches` reads only fields already set on the
 * `HuangLi`: the solar and lunar date, weekday, solar term and the solar `Calendar`.
 * `HuangLiFactory.fill` sets these before it calls `of`. No state is kept between calls.
 */
package com.velviria.alg.huangli.core;

import com.velviria.alg.lunar.LunarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * The festival table and its date rules. Types: 0 international, 1 national, 2 traditional,
 * 3 Buddhist, 4 Taoist. Date types: 0 solar month/day, 1 lunar month/day (day 0 = the month's
 * last day), 2 the n-th weekday of a solar month (data2 = n * 10 + weekday, 0 = Sunday, n 5 =
 * the last), 3 a solar term (data2 = its index). Level 0 festivals are days off.
 */
public final class Festivals {
    /**
     * Only static members are used, so no instance is created.
     */
    private Festivals() {
    }

    /**
     * These values match column 3 of `TABLE` and the cases of `matches`.
     */
    public static final int DATE_TYPE_SOLAR = 0;
    public static final int DATE_TYPE_LUNAR = 1;
    public static final int DATE_TYPE_WEEK = 2;
    public static final int DATE_TYPE_JIEQI = 3;

    /** id, level, type, date type, data1, data2, name. */
    private static final Object[][] TABLE = {
            {1, 0, 0, 0, 1, 1, "元旦"},
            {2, 1, 0, 0, 2, 14, "情人节"},
            {3, 1, 0, 0, 3, 8, "妇女节"},
            {4, 2, 0, 0, 4, 1, "愚人节"},
            {5, 0, 0, 0, 5, 1, "劳动节"},
            {6, 1, 0, 0, 6, 1, "儿童节"},
            {7, 1, 0, 0, 12, 24, "平安夜"},
            {8, 1, 0, 0, 12, 25, "圣诞节"},
            {9, 1, 0, 2, 5, 20, "母亲节"},
            {10, 1, 0, 2, 6, 30, "父亲节"},
            {11, 2, 0, 2, 11, 44, "感恩节"},
            {12, 2, 0, 0, 10, 31, "万圣夜"},
            {20, 1, 1, 0, 3, 12, "植树节"},
            {21, 2, 1, 0, 3, 15, "消费者权益日"},
            {22, 1, 1, 0, 5, 4, "青年节"},
            {23, 1, 1, 0, 7, 1, "建党节"},
            {24, 1, 1, 0, 8, 1, "建军节"},
            {25, 1, 1, 0, 9, 10, "教师节"},
            {26, 0, 1, 0, 10, 1, "国庆节"},
            {40, 0, 2, 1, 1, 1, "春节"},
            {41, 1, 2, 1, 1, 15, "元宵节"},
            {42, 2, 2, 1, 2, 2, "龙抬头"},
            {43, 0, 2, 3, 0, 6, "清明节"},
            {44, 0, 2, 1, 5, 5, "端午节"},
            {45, 1, 2, 1, 7, 7, "七夕节"},
            {46, 1, 2, 1, 7, 15, "中元节"},
            {47, 0, 2, 1, 8, 15, "中秋节"},
            {48, 1, 2, 1, 9, 9, "重阳节"},
            {49, 2, 2, 1, 10, 1, "寒衣节"},
            {50, 2, 2, 1, 10, 15, "下元节"},
            {51, 1, 2, 3, 0, 23, "冬至节"},
            {52, 1, 2, 1, 12, 8, "腊八节"},
            {53, 2, 2, 1, 12, 23, "小年"},
            {54, 0, 2, 1, 12, 0, "除夕"},
            {60, 2, 3, 1, 1, 1, "弥勒佛圣诞"},
            {61, 2, 3, 1, 2, 8, "释迦牟尼佛出家"},
            {62, 2, 3, 1, 2, 15, "释迦牟尼佛涅槃"},
            {63, 2, 3, 1, 2, 19, "观世音菩萨圣诞"},
            {64, 2, 3, 1, 2, 21, "普贤菩萨圣诞"},
            {65, 2, 3, 1, 4, 4, "文殊菩萨圣诞"},
            {66, 2, 3, 1, 4, 8, "释迦牟尼佛圣诞"},
            {67, 2, 3, 1, 6, 19, "观世音菩萨成道"},
            {68, 2, 3, 1, 7, 13, "大势至菩萨圣诞"},
            {69, 2, 3, 1, 7, 30, "地藏王菩萨圣诞"},
            {70, 2, 3, 1, 9, 19, "观世音菩萨出家"},
            {71, 2, 3, 1, 9, 30, "药师佛圣诞"},
            {72, 2, 3, 1, 11, 17, "阿弥陀佛圣诞"},
            {73, 2, 3, 1, 12, 8, "释迦牟尼佛成道"},
            {80, 2, 4, 1, 1, 9, "玉皇大帝圣诞"},
            {81, 2, 4, 1, 1, 15, "天官大帝圣诞"},
            {82, 2, 4, 1, 2, 3, "文昌帝君圣诞"},
            {83, 2, 4, 1, 2, 15, "太上老君圣诞"},
            {84, 2, 4, 1, 3, 3, "真武大帝圣诞"},
            {85, 2, 4, 1, 3, 23, "妈祖圣诞"},
            {86, 2, 4, 1, 6, 24, "关圣帝君圣诞"},
            {87, 2, 4, 1, 7, 15, "地官大帝圣诞"},
            {88, 2, 4, 1, 8, 3, "灶君圣诞"},
            {89, 2, 4, 1, 10, 15, "水官大帝圣诞"},
    };

    /** The festivals of the day, sorted by date type, then level. */
    public static List<HuangLi.Festival> of(HuangLi h) {
        // A new list is built on each call; it stays empty when no row matches.
        List<HuangLi.Festival> list = new ArrayList<>();
        for (Object[] row : TABLE) {
            int dateType = (Integer) row[3];
            int data1 = (Integer) row[4];
            int data2 = (Integer) row[5];
            if (matches(h, dateType, data1, data2)) {
                list.add(new HuangLi.Festival((Integer) row[0], (Integer) row[1], (Integer) row[2], dateType,
                        (String) row[6]));
            }
        }
        // The order comes from `HuangLi.Festival`'s own comparison.
        Collections.sort(list);
        return list;
    }

    static boolean matches(HuangLi h, int dateType, int data1, int data2) {
        switch (dateType) {
            case DATE_TYPE_SOLAR:
                // `solarMonth` counts from 0, so December (11) becomes 12 to match rows such as
                // Christmas {12, 25}.
                return h.solarMonth + 1 == data1 && h.solarDay == data2;
            case DATE_TYPE_LUNAR:
                // A leap month is stored as month + 12 (13..24), so no lunar row matches a day in
                // a leap month.
                if (h.lunarMonth != data1) {
                    return false;
                }
                // Day 0 means the month's last day. For New Year's Eve {12, 0}, a 29-day twelfth
                // month matches lunar day 29.
                int day = data2 == 0 ? LunarUtil.getMonthDays(h.lunarYear, h.lunarMonth) : data2;
                return h.lunarDay == day;
            case DATE_TYPE_WEEK:
                // `week` is `Calendar.DAY_OF_WEEK`, so subtracting `SUNDAY` gives 0..6 to compare
                // with the weekday digit of `data2`.
                if (h.solarMonth + 1 != data1 || h.week - Calendar.SUNDAY != data2 % 10) {
                    return false;
                }
                int n = data2 / 10;
                // Days 1–7 give 1, 8–14 give 2, and so on. If May 1 is a Sunday, Mother's Day
                // (`data2` = 20) lands on May 8, since (8 − 1) / 7 + 1 = 2.
                int nth = (h.solarDay - 1) / 7 + 1;
                // A day is the last such weekday when a week later would pass the month's length,
                // so n = 5 also matches in months where that weekday occurs only four times.
                boolean last = h.solarDay + 7 > h.solar.getActualMaximum(Calendar.DAY_OF_MONTH);
                return nth == n || (n == 5 && last);
            case DATE_TYPE_JIEQI:
                // `jieqi` is −1 on days without a term and never equals a row's `data2`. For term
                // rows `data1` is not read.
                return h.jieqi == data2;
            default:
                return false;
        }
    }
}
