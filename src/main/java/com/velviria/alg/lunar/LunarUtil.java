package com.velviria.alg.lunar;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Solar and lunar dates both ways, for the lunar years 1900 to 2100. The month starts are the
 * China-time days of the new moons; the eleventh month holds the winter solstice, and in a
 * thirteen-month solstice year the first month without a principal term is the leap month. A leap
 * month is written as month + 12 (a leap second month is 14).
 */
public class LunarUtil {
    public static final int MIN_YEAR = 1900;
    public static final int MAX_YEAR = 2100;

    private static int[] monthStart;
    /** lunarYear * 100 + month (+12 when leap) of each month in monthStart. */
    private static int[] monthLabel;

    private static synchronized void build() {
        if (monthStart != null) {
            return;
        }
        int k0 = (int) Math.floor((MIN_YEAR - 1 - 2000) * 12.3685) - 2;
        int k1 = (int) Math.ceil((MAX_YEAR + 1 - 2000) * 12.3685) + 2;
        int[] nm = new int[k1 - k0 + 1];
        for (int k = k0; k <= k1; k++) {
            nm[k - k0] = Astronomy.chinaDay(Astronomy.newMoon(k));
        }
        int[] zq = new int[(MAX_YEAR - MIN_YEAR + 4) * 12];
        int n = 0;
        for (int y = MIN_YEAR - 2; y <= MAX_YEAR + 1; y++) {
            for (int k = 1; k < 24; k += 2) {
                zq[n++] = Astronomy.chinaDay(Astronomy.solarTerm(y, k));
            }
        }
        Arrays.sort(zq, 0, n);
        int[] label = new int[nm.length];
        for (int y = MIN_YEAR; y <= MAX_YEAR + 1; y++) {
            int i0 = lastIndex(nm, Astronomy.chinaDay(Astronomy.solarTerm(y - 1, 23)));
            int i1 = lastIndex(nm, Astronomy.chinaDay(Astronomy.solarTerm(y, 23)));
            int leap = -1;
            if (i1 - i0 == 13) {
                for (int i = i0 + 1; i < i1; i++) {
                    if (!hasTerm(zq, n, nm[i], nm[i + 1])) {
                        leap = i;
                        break;
                    }
                }
            }
            int month = 11;
            for (int i = i0; i < i1; i++) {
                if (i == leap) {
                    label[i] = (month <= 10 ? y : y - 1) * 100 + month + 12;
                    continue;
                }
                if (i > i0) {
                    month = month % 12 + 1;
                }
                label[i] = (month <= 10 ? y : y - 1) * 100 + month;
            }
        }
        monthLabel = label;
        monthStart = nm;
    }

    private static int lastIndex(int[] a, int day) {
        int i = Arrays.binarySearch(a, day);
        if (i >= 0) {
            while (i + 1 < a.length && a[i + 1] == day) {
                i++;
            }
            return i;
        }
        return -i - 2;
    }

    private static boolean hasTerm(int[] zq, int n, int from, int to) {
        int i = Arrays.binarySearch(zq, 0, n, from);
        if (i < 0) {
            i = -i - 1;
        }
        return i < n && zq[i] < to;
    }

    /** Days since 1970-01-01 of a date (month 1..12). */
    public static int epochDay(int year, int month, int day) {
        Calendar u = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        u.clear();
        u.set(year, month - 1, day);
        return (int) Math.floorDiv(u.getTimeInMillis(), 86400000L);
    }

    /** Days since 1970-01-01 of the calendar date that c shows. */
    public static int epochDay(Calendar c) {
        return epochDay(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /** A Calendar in the default time zone at 00:00 of the date that epochDay counts. */
    public static Calendar fromEpochDay(int epochDay) {
        Calendar u = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        u.setTimeInMillis(epochDay * 86400000L);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(u.get(Calendar.YEAR), u.get(Calendar.MONTH), u.get(Calendar.DAY_OF_MONTH));
        return c;
    }

    /** {lunarYear, lunarMonth (+12 when leap), lunarDay} of the day. */
    static int[] lunarDate(int epochDay) {
        build();
        int i = lastIndex(monthStart, epochDay);
        int label = monthLabel[i];
        return new int[]{label / 100, label % 100, epochDay - monthStart[i] + 1};
    }

    private static int monthIndex(int lunarYear, int lunarMonth) {
        build();
        int key = lunarYear * 100 + lunarMonth;
        for (int i = 0; i < monthLabel.length; i++) {
            if (monthLabel[i] == key) {
                return i;
            }
        }
        return -1;
    }

    public static Lunar solarToLunar(Calendar c) {
        return new Lunar(c);
    }

    public static Lunar solarToLunar(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return new Lunar(c);
    }

    public static Lunar toLunar(Calendar c) {
        return solarToLunar(c);
    }

    public static Lunar fromCalendar(Calendar c) {
        return solarToLunar(c);
    }

    public static Lunar getLunar(Calendar c) {
        return solarToLunar(c);
    }

    public static Lunar calendarToLunar(Calendar c) {
        return solarToLunar(c);
    }

    public static Lunar getCachedLunar(Calendar c) {
        return solarToLunar(c);
    }

    /**
     * The solar date of a lunar date; month is month + 12 for the leap month. A leap month the year
     * doesn't have falls back to the ordinary month, and a day past the month's end to its last day.
     */
    public static Calendar lunarToSolar(int lunarYear, int lunarMonth, int lunarDay) {
        int i = monthIndex(lunarYear, lunarMonth);
        if (i < 0 && lunarMonth > 12) {
            i = monthIndex(lunarYear, lunarMonth - 12);
        }
        if (i < 0) {
            throw new IllegalArgumentException("lunar date out of range: " + lunarYear + "-" + lunarMonth);
        }
        int days = monthStart[i + 1] - monthStart[i];
        return fromEpochDay(monthStart[i] + Math.max(1, Math.min(lunarDay, days)) - 1);
    }

    public static Calendar lunarToCalendar(int lunarYear, int lunarMonth, int lunarDay) {
        if (lunarMonth > 12 && leapMonth(lunarYear) != lunarMonth - 12) {
            return lunarToSolar(lunarYear + 1, lunarMonth - 12, lunarDay);
        }
        return lunarToSolar(lunarYear, lunarMonth, lunarDay);
    }

    /** The leap month of the lunar year (1..12), or 0. */
    public static int getLeapMonth(int lunarYear) {
        build();
        for (int m = 13; m <= 24; m++) {
            if (monthIndex(lunarYear, m) >= 0) {
                return m - 12;
            }
        }
        return 0;
    }

    public static int leapMonth(int lunarYear) {
        return getLeapMonth(lunarYear);
    }

    /** Days (29 or 30) of the lunar month; month + 12 for the leap month; 0 if there is none. */
    public static int getMonthDays(int lunarYear, int lunarMonth) {
        int i = monthIndex(lunarYear, lunarMonth);
        return i < 0 ? 0 : monthStart[i + 1] - monthStart[i];
    }

    public static int getLunarMonthDays(int lunarYear, int lunarMonth) {
        return getMonthDays(lunarYear, lunarMonth);
    }

    public static int monthDays(int lunarYear, int lunarMonth) {
        return getMonthDays(lunarYear, lunarMonth);
    }

    /** Days of the year's leap month, or 0. */
    public static int getLeapMonthDays(int lunarYear) {
        int leap = getLeapMonth(lunarYear);
        return leap == 0 ? 0 : getMonthDays(lunarYear, leap + 12);
    }

    public static int leapMonthDays(int lunarYear) {
        return getLeapMonthDays(lunarYear);
    }

    /** Whole calendar days from start to end (negative when end is earlier). */
    public static long daysBetween(Calendar start, Calendar end) {
        return epochDay(end) - epochDay(start);
    }

    public static long daysBetween(long startMillis, Calendar end) {
        Calendar s = Calendar.getInstance();
        s.setTimeInMillis(startMillis);
        return daysBetween(s, end);
    }

    public static long getIndex(Calendar start, Calendar c) {
        return daysBetween(start, c);
    }

    public static long toIndex(Calendar start, Calendar c) {
        return daysBetween(start, c);
    }
}
