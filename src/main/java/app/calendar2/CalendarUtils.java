/*
 * Static date helpers for calendar and week views. Each week or month helper copies the incoming
 * Calendar's time into a fresh instance before changing fields, so the caller's Calendar is left
 * untouched, and firstDayOfWeek uses Calendar's constants, SUNDAY 1 to SATURDAY 7. The remaining
 * helpers only read their arguments.
 */
package app.calendar2;

import java.util.Calendar;
import java.util.Locale;

public class CalendarUtils {

    /**
     * 获取当前周末的日期
     *
     * @param calendar
     * @param firstDayOfWeek 每周的第一天
     * @return 星期天的日期
     */
    public static int getWeekEndDate(Calendar calendar, int firstDayOfWeek) {
        Calendar calendartemp = Calendar.getInstance();
        calendartemp.setTimeInMillis(calendar.getTimeInMillis());
        calendartemp.setFirstDayOfWeek(firstDayOfWeek);
        calendartemp.set(Calendar.HOUR_OF_DAY, 23);
        calendartemp.set(Calendar.MINUTE, 59);
        calendartemp.set(Calendar.SECOND, 59);
        // With firstDayOfWeek = MONDAY (2) this is ((2+5)%7)+1 = 1 = SUNDAY. The copy resolves to the
        // Sunday of the Monday-based week.
        calendartemp.set(Calendar.DAY_OF_WEEK, toMondayFirstIndex(firstDayOfWeek));
        return calendartemp.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Gives the Calendar day just before firstDayOfWeek, which is the last day of that week; with
     * SUNDAY (1) it is ((1+5)%7)+1 = 7, SATURDAY.
     */
    public static int toMondayFirstIndex(int firstDayOfWeek) {
        return ((firstDayOfWeek + 5) % 7) + 1;
    }

    /**
     * 获取当前周一的日期
     *
     * @param calendar
     * @param firstDayOfWeek 每周的第一天
     * @return 星期一的日期
     */
    public static int getWeekStartDate(Calendar calendar, int firstDayOfWeek) {
        Calendar calendartemp = Calendar.getInstance();
        calendartemp.setTimeInMillis(calendar.getTimeInMillis());
        calendartemp.setFirstDayOfWeek(firstDayOfWeek);
        calendartemp.set(Calendar.HOUR_OF_DAY, 1);
        calendartemp.set(Calendar.MINUTE, 0);
        calendartemp.set(Calendar.SECOND, 0);
        // Steps back (dayOfWeek - firstDayOfWeek + 7) % 7 days to the week's first day; with a
        // Monday (2) start, a Wednesday (4) steps back 2 days and a Sunday (1) steps back 6.
        calendartemp.add(Calendar.DAY_OF_MONTH, -((calendartemp.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7));
        return calendartemp.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 指定的月令，获取当前月第一天的偏移星期
     *
     * @param calendar
     * @param firstDayOfWeek 每周的第一天
     */
    public static int getFirstDayOffset(Calendar calendar, int firstDayOfWeek) {
        Calendar calendartemp = Calendar.getInstance();
        calendartemp.setTimeInMillis(calendar.getTimeInMillis());
        calendartemp.setFirstDayOfWeek(firstDayOfWeek);
        calendartemp.set(Calendar.DAY_OF_MONTH, 1);
        calendartemp.set(Calendar.HOUR_OF_DAY, 0);
        calendartemp.set(Calendar.MINUTE, 0);
        calendartemp.set(Calendar.SECOND, 0);
        // Counts the blank cells before the 1st in a grid whose columns begin at firstDayOfWeek; a
        // month starting on Thursday (5) with a Monday (2) start gives (5-2+7)%7 = 3, and it is 0
        // when the 1st is itself the week's first day.
        return (calendartemp.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) %7;
    }


    public static long daysBetween(Calendar before, Calendar after) {
        // The millisecond difference is divided by one day and truncated toward zero, so 36 hours
        // gives 1, and the result is negative when before is the earlier moment.
        return (before.getTimeInMillis() - after.getTimeInMillis()) / (24L * 3600 * 1000);
    }

    /** daysBetween under the older week pager's name (WeekFragment). */
    public static long getDaysBetween(Calendar before, Calendar after) {
        return daysBetween(before, after);
    }

    /** Whether c1's moment lies before c2's. */
    public static boolean isBefore(Calendar c1, Calendar c2) {
        return c1.getTimeInMillis() < c2.getTimeInMillis();
    }

    /** The week start setting (a Calendar day, SUNDAY 1 .. SATURDAY 7) as the week's first day counted from Sunday as 0. */
    public static int getFirstDayOfWeek(int weekStart) {
        // MONDAY (2) gives 1 and SUNDAY gives 0.
        return weekStart - Calendar.SUNDAY;
    }

    /** The date as yyyy-MM-dd. */
    public static String formatDate(Calendar calendar) {
        // MONTH is zero-based, hence the + 1; Locale.US keeps the digits ASCII whatever the device
        // locale.
        return String.format(Locale.US, "%04d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static int getMonthEndWeekOffset(Calendar calendar, int firstDayOfWeek) {
        Calendar tempCalendar = Calendar.getInstance();
        tempCalendar.setTimeInMillis(calendar.getTimeInMillis());
        // Moves to the month's last day and then one day forward, which lands on the 1st of the
        // next month, whose week end is then looked up.
        tempCalendar.set(Calendar.DAY_OF_MONTH, tempCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        tempCalendar.set(Calendar.HOUR_OF_DAY, 23);
        tempCalendar.set(Calendar.MINUTE, 59);
        tempCalendar.set(Calendar.SECOND, 59);
        tempCalendar.add(Calendar.DAY_OF_MONTH, 1);
        // The week end's day of month is reduced mod 7.
        return getWeekEndDate(tempCalendar, firstDayOfWeek) % 7;
    }

    public static boolean isEarlierThan(Calendar c1, Calendar c2) {
        // Compares field by field from year down to second and decides at the first field that
        // differs; milliseconds are ignored, so two times within the same second return false.
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY,
                Calendar.MINUTE, Calendar.SECOND};
        for (int field : fields) {
            if (c1.get(field) != c2.get(field)) {
                return c1.get(field) < c2.get(field);
            }
        }
        return false;
    }

    public static boolean isSameDay(Calendar c1, Calendar c2) {
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
                && c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH);
    }
}
