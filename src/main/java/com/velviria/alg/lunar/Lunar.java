/*
 * Turns one Calendar moment, once in the constructor, into a lunar date, a double hour and four
 * gan-zhi indexes, which it keeps in final fields read by the getters. The lunar date comes from
 * LunarUtil by epoch day, and the day pillar comes from that same day number. The month and year
 * pillars come from the latest jie the date has passed, found from solar-term times cached per
 * Gregorian year in TERMS. Static helpers map indexes to names, from the built-in tables or a
 * caller's LunarNames, reducing each index with floorMod so negative values still land in range.
 */
package com.velviria.alg.lunar;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * One moment in the lunar calendar: the lunar date (a leap month is month + 12), the double hour,
 * and the gan-zhi of year, month, day and hour. Gan-zhi indexes run 0..59 (0 = jia-zi); the year
 * and month pillars change at the solar terms (the year at Lichun), the zodiac animal with the
 * lunar year. Solar-term indexes run 0..23 from Xiaohan, in China time.
 */
public class Lunar implements java.io.Serializable {
    public static final String[] DATA_GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    public static final String[] DATA_ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    public static final String[] DATA_ANIMAL = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    public static final String[] DATA_JIEQI = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨",
            "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬",
            "小雪", "大雪", "冬至"};
    public static final String[] DATA_MONTH = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月",
            "九月", "十月", "冬月", "腊月"};
    public static final String[] DATA_DAY = {"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九",
            "初十", "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十", "廿一", "廿二",
            "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};
    /** Na-yin element of each pair of the sixty gan-zhi. */
    public static final String[] DATA_NAYIN = {"海中金", "炉中火", "大林木", "路旁土", "剑锋金", "山头火", "涧下水",
            "城头土", "白蜡金", "杨柳木", "泉中水", "屋上土", "霹雳火", "松柏木", "长流水", "砂中金", "山下火", "平地木",
            "壁上土", "金箔金", "覆灯火", "天河水", "大驿土", "钗钏金", "桑柘木", "大溪水", "沙中土", "天上火", "石榴木",
            "大海水"};

    /**
     * Holds 24 solar-term Julian days (UT) per Gregorian year, shared by all instances. Every
     * access goes through termJd under the map's lock, because HashMap alone is not thread-safe.
     */
    private static final Map<Integer, double[]> TERMS = new HashMap<>();

    private final Calendar solar;
    private final int lunarYear;
    private final int lunarMonth;
    private final int lunarDay;
    private final int lunarTime;
    private final int cyclicalYear;
    private final int cyclicalMonth;
    private final int cyclicalDay;
    private final int cyclicalTime;
    private final int animal;

    public Lunar(Calendar c) {
        // Calendar is mutable, so a clone is kept; later changes to c don't reach this object.
        solar = (Calendar) c.clone();
        int day = LunarUtil.epochDay(c);
        int[] l = LunarUtil.lunarDate(day);
        lunarYear = l[0];
        lunarMonth = l[1];
        lunarDay = l[2];
        int hour = c.get(Calendar.HOUR_OF_DAY);
        lunarTime = getLunarTime(hour);
        // For example, 1970-01-01 is day 0, which gives index 17: stem 17 % 10 = 7 (辛) and branch
        // 17 % 12 = 5 (巳).
        cyclicalDay = Math.floorMod(day + 17, 60);
        int year = c.get(Calendar.YEAR);
        // Gan-zhi months start at each jie: index 0 (Xiaohan) gives months 0, and index 2 (Lichun)
        // gives months 1.
        int jie = termIndexBefore(year, day);
        int y = year, months = jie / 2;
        // Before the year's Xiaohan, the date is still in the previous year's last jie month
        // (index 22), so it counts as month 11 of year - 1.
        if (jie < 0) {
            y = year - 1;
            months = 11;
        }
        // For example, 1900 after Lichun gives 0 + 1 + 13 = 14, which is stem 4 (戊) and branch 2
        // (寅).
        cyclicalMonth = Math.floorMod((y - 1900) * 12 + months + 13, 60);
        // The year pillar turns at Lichun (index 2), not at the lunar new year. For example, 2024
        // gives 160 % 60 = 40, which is 甲辰.
        int ganZhiYear = jie >= 2 ? year : year - 1;
        cyclicalYear = Math.floorMod(ganZhiYear - 1864, 60);
        // From 23:00 the zi hour takes its stem from the next day. floorMod in timeCyclical
        // handles cyclicalDay + 1 reaching 60.
        cyclicalTime = timeCyclical(hour == 23 ? cyclicalDay + 1 : cyclicalDay, lunarTime);
        // The animal follows the lunar year, so between Lichun and the lunar new year it can
        // disagree with the year pillar.
        animal = getAnimalIndex(lunarYear);
    }

    /** The latest jie (even solar-term index) of the year on or before the China day, or -1. */
    private static int termIndexBefore(int year, int day) {
        // Terms increase through the year, so the last passing index is the latest jie. A result
        // of -1 means the date is before Xiaohan.
        int found = -1;
        for (int i = 0; i < 24; i += 2) {
            if (Astronomy.chinaDay(termJd(year, i)) <= day) {
                found = i;
            }
        }
        return found;
    }

    private static double termJd(int year, int index) {
        // A year's 24 terms are filled under the lock before the array is stored, so no caller
        // sees a half-filled array.
        synchronized (TERMS) {
            double[] t = TERMS.get(year);
            if (t == null) {
                t = new double[24];
                for (int i = 0; i < 24; i++) {
                    t[i] = Astronomy.solarTerm(year, i);
                }
                TERMS.put(year, t);
            }
            return t[index];
        }
    }

    private static int timeCyclical(int dayCyclical, int time) {
        // The day pillar mod 5 picks the zi-hour pillar. For example, day 0 gives hour pillar 0,
        // and day 1 gives 12 at zi (丙子).
        return Math.floorMod(dayCyclical % 5 * 12 + time, 60);
    }

    public static Lunar getInstance() {
        return new Lunar(Calendar.getInstance());
    }

    /** The moment (China time shown in the calendar's fields) of the year's solar term 0..23. */
    public static Calendar getSolarTermCalendar(int year, int index) {
        double jd = termJd(year, index) + 8.0 / 24;
        long minutes = (long) Math.floor((jd - Astronomy.JD_EPOCH) * 1440);
        // floorDiv and floorMod keep the minute in 0..1439 even when minutes is negative, before
        // 1970.
        int day = (int) Math.floorDiv(minutes, 1440L);
        int minute = (int) Math.floorMod(minutes, 1440L);
        // The fields show China time, although the Calendar is in the default zone; the seconds
        // stay zero.
        Calendar c = LunarUtil.fromEpochDay(day);
        c.set(Calendar.HOUR_OF_DAY, minute / 60);
        c.set(Calendar.MINUTE, minute % 60);
        return c;
    }

    /** Day of the month of the year's solar term 0..23. */
    public static int getSolarTermDay(int year, int index) {
        return getSolarTermCalendar(year, index).get(Calendar.DAY_OF_MONTH);
    }

    /** The double hour (0 = zi, 23:00 to 00:59) of an hour of the day. */
    public static int getLunarTime(int hour) {
        // For example, hour 23 gives 24 / 2 % 12 = 0 (zi), hour 0 gives 0, hour 1 gives 1, and
        // hour 22 gives 11.
        return (hour + 1) / 2 % 12;
    }

    /** The zodiac animal index (0 = rat) of a lunar year. */
    public static int getAnimalIndex(int year) {
        // For example, 2024 gives 2020 mod 12 = 4, which is 龙.
        return Math.floorMod(year - 4, 12);
    }

    public static String getAnimal(int index) {
        return DATA_ANIMAL[Math.floorMod(index, 12)];
    }

    public static String getAnimal(int index, LunarNames names) {
        return names.animalNames()[Math.floorMod(index, 12)];
    }

    public static int getTianGanIndex(int cyclical) {
        return Math.floorMod(cyclical, 10);
    }

    public static int getDiZhiIndex(int cyclical) {
        return Math.floorMod(cyclical, 12);
    }

    public static String getTianGanString(int index) {
        return DATA_GAN[Math.floorMod(index, 10)];
    }

    public static String getTianGanString(int index, LunarNames names) {
        return names.tianGanNames()[Math.floorMod(index, 10)];
    }

    public static String getDiZhiString(int index) {
        return DATA_ZHI[Math.floorMod(index, 12)];
    }

    public static String getDiZhiString(int index, LunarNames names) {
        return names.diZhiNames()[Math.floorMod(index, 12)];
    }

    public static String getCyclicalString(int cyclical) {
        return getTianGanString(cyclical) + getDiZhiString(cyclical);
    }

    public static String getCyclicalString(int cyclical, LunarNames names) {
        return getTianGanString(cyclical, names) + getDiZhiString(cyclical, names);
    }

    public static String getNaYingWuXingFromCyclica(int cyclical) {
        // Each na-yin covers two adjacent gan-zhi, so halving the index picks one of the 30
        // entries.
        return DATA_NAYIN[Math.floorMod(cyclical, 60) / 2];
    }

    public static String getNaYingWuXingFromCyclica(int cyclical, LunarNames names) {
        return names.naYinNames()[Math.floorMod(cyclical, 60) / 2];
    }

    /** Gan-zhi of the double hour 0..11 of the lunar's day. */
    public static int getCyclicalTime(Lunar lunar, int time) {
        return timeCyclical(lunar.cyclicalDay, time);
    }

    public static String getJieQiString(int index) {
        return DATA_JIEQI[Math.floorMod(index, 24)];
    }

    /** Name of a lunar month (month + 12 for a leap month gives 闰...). */
    public static String getLunarMonthString(int month) {
        // For example, 14 gives 闰 + DATA_MONTH[1], which is 闰二月. A month outside 1..24 indexes
        // outside the array and throws.
        return month > 12 ? "闰" + DATA_MONTH[month - 13] : DATA_MONTH[month - 1];
    }

    public static String getLunarMonthString(Lunar lunar) {
        return getLunarMonthString(lunar.lunarMonth);
    }

    public static String getLunarDayString(int day) {
        return DATA_DAY[day - 1];
    }

    public static String getLunarDayString(Lunar lunar) {
        return getLunarDayString(lunar.lunarDay);
    }

    /** Gan-zhi of the lunar year, e.g. 甲辰. */
    public static String getLunarYearGanzhi(Lunar lunar) {
        // This uses lunarYear, so near the new year it can differ from cyclicalYear, which turns
        // at Lichun.
        return getCyclicalString(lunar.lunarYear - 1864);
    }

    public Calendar getCalendar() {
        return (Calendar) solar.clone();
    }

    public long getTimeInMillis() {
        return solar.getTimeInMillis();
    }

    public int getSolarYear() {
        return solar.get(Calendar.YEAR);
    }

    /** Solar month as Calendar.MONTH gives it, 0..11. */
    public int getSolarMonth() {
        return solar.get(Calendar.MONTH);
    }

    public int getSolarDay() {
        return solar.get(Calendar.DAY_OF_MONTH);
    }

    public int getLunarYear() {
        return lunarYear;
    }

    public int getLunarMonth() {
        return lunarMonth;
    }

    public int getLunarDay() {
        return lunarDay;
    }

    public boolean isLeapMonth() {
        return lunarMonth > 12;
    }

    public int getLunarTime() {
        return lunarTime;
    }

    public int getCyclicalYear() {
        return cyclicalYear;
    }

    public int getCyclicalMonth() {
        return cyclicalMonth;
    }

    public int getCyclicalDay() {
        return cyclicalDay;
    }

    public int getCyclicalTime() {
        return cyclicalTime;
    }

    public int getAnimal() {
        return animal;
    }

    public String getLunarDateString() {
        return getLunarMonthString(lunarMonth) + getLunarDayString(lunarDay);
    }

    /** The double hour's name, with the early (00:00) and late (23:00) zi hours told apart. */
    public String getLunarTimeStringZaowan() {
        // Hours 0 and 23 both have lunarTime 0, so the stored hour tells the two zi hours apart.
        int hour = solar.get(Calendar.HOUR_OF_DAY);
        if (hour == 0) {
            return "早子时";
        }
        return (hour == 23 ? "晚子" : DATA_ZHI[lunarTime]) + "时";
    }

    public String getLunarYearGanzhi() {
        return getLunarYearGanzhi(this);
    }

    public String getLunarMonthGanzhi() {
        return getCyclicalString(cyclicalMonth);
    }

    public String getLunarDayGanzhi() {
        return getCyclicalString(cyclicalDay);
    }

    public String getLunarTimeGanzhi() {
        return getCyclicalString(cyclicalTime);
    }

    @Override
    public String toString() {
        // The year is printed in Arabic digits, followed by the month and day names.
        return lunarYear + "年" + getLunarDateString();
    }
}
