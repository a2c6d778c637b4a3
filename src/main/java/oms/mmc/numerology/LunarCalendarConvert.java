package oms.mmc.numerology;

import com.velviria.alg.lunar.LunarUtil;

import java.util.Calendar;

/** The older name of the solar/lunar conversions of com.velviria.alg.lunar.LunarUtil. */
public class LunarCalendarConvert {
    public static Lunar solarToLundar(Calendar c) {
        return new Lunar(c);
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
