/*
 * Static helpers for comparing, measuring and formatting dates for the almanac screens. Most
 * methods work on java.util.Calendar or millisecond instants read in the default time zone. A few
 * take seconds instead (formatTimestamp, dayStartSecondsOf, dayEndSeconds, describeTimeBefore),
 * and mixing the two units gives results off by a factor of 1000. Day comparisons build on
 * isSameDay and daysBetween. Several text helpers join Gregorian fields with lunar month and day
 * strings from LunarUtil, using resources chosen by the region code from LocaleHelper. Some
 * methods change the Calendar passed in.
 */
package app.almanac.display;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.velviria.alg.lunar.Lunar;
import com.velviria.alg.lunar.LunarUtil;
import com.velviria.almanac.base.R;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import locale.widget.LocaleHelper;

/**
 * Holds no state, and every method is static; each SimpleDateFormat is built inside the call that
 * uses it, so no formatter is shared between calls.
 */
public class DateUtils {


    // Compares calendar days in UTC+8.
    public static boolean isSameDayGmt8(long first, long second) {
        // Adding 8 hours before dividing moves each day boundary to midnight in UTC+8: 16:00 UTC
        // on epoch day 0 becomes 86,400,000 ms and counts as day 1.
        long day1 = (first + 8 * 3600 * 1000L) / (24 * 3600 * 1000L);
        long day2 = (second + 8 * 3600 * 1000L) / (24 * 3600 * 1000L);
        return day1 == day2;
    }

    public static boolean isToday(Calendar date) {
        return isSameDay(date, Calendar.getInstance());
    }

    public static boolean isSameDay(Calendar date_1, Calendar date_2) {
        // Fields are read in each calendar's own zone, so two calendars in different zones compare
        // their local dates.
        return date_1.get(Calendar.YEAR) == date_2.get(Calendar.YEAR)
                && date_1.get(Calendar.MONTH) == date_2.get(Calendar.MONTH)
                && date_1.get(Calendar.DAY_OF_MONTH) == date_2.get(Calendar.DAY_OF_MONTH);
    }

    /** The same for two times in ms, read in the default zone. */
    public static boolean isSameDay(long millis_1, long millis_2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(millis_1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(millis_2);
        return isSameDay(c1, c2);
    }

    public static boolean isSameHour(Calendar calendar_1,
                                     Calendar calendar_2) {
        return isSameDay(calendar_1, calendar_2)
                && calendar_1.get(Calendar.HOUR_OF_DAY) == calendar_2.get(Calendar.HOUR_OF_DAY);
    }

    public static boolean isSameMinuteMillis(long millis_1, long millis_2) {
        Calendar c1 = Calendar.getInstance();
        c1.clear();
        c1.setTimeInMillis(millis_1);
        Calendar c2 = Calendar.getInstance();
        c2.clear();
        c2.setTimeInMillis(millis_2);
        return isSameMinute(c1, c2);
    }

    public static boolean isSameMinute(Calendar calendar_1,
                                       Calendar calendar_2) {
        return isSameHour(calendar_1, calendar_2)
                && calendar_1.get(Calendar.MINUTE) == calendar_2.get(Calendar.MINUTE);
    }


    public static boolean isSameMonth(Calendar calendar_1, Calendar calendar_2) {
        return calendar_1.get(Calendar.YEAR) == calendar_2.get(Calendar.YEAR)
                && calendar_1.get(Calendar.MONTH) == calendar_2.get(Calendar.MONTH);
    }


    /**
     * Weeks start on the default locale's first day of the week.
     */
    public static boolean isSameWeekMillis(long millis_1, long millis_2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(millis_1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(millis_2);
        // Steps back to the week's first day. With Sunday first (1), a Wednesday (4) moves back (4
        // - 1 + 7) % 7 = 3 days; with Monday first (2), a Sunday (1) moves back 6 days.
        c1.add(Calendar.DATE, -((c1.get(Calendar.DAY_OF_WEEK) - c1.getFirstDayOfWeek() + 7) % 7));
        c2.add(Calendar.DATE, -((c2.get(Calendar.DAY_OF_WEEK) - c2.getFirstDayOfWeek() + 7) % 7));
        // Two instants share a week exactly when their week-start days match.
        return isSameDay(c1, c2);
    }

    /**
     * Mutates both arguments: each calendar is moved to the Monday of its week before the two
     * days are compared.
     */
    public static boolean isSameWeek(Calendar calendar_1, Calendar calendar_2) {
        calendar_1.set(Calendar.DAY_OF_WEEK,Calendar.MONDAY);
        calendar_2.set(Calendar.DAY_OF_WEEK,Calendar.MONDAY);

        return isSameDay(calendar_1, calendar_2);
    }

    public static boolean isSameYear(Calendar calendar_1, Calendar date_2) {
        return calendar_1.get(Calendar.YEAR) == date_2.get(Calendar.YEAR);
    }

    /**
     * Returns 0 when the date is today. Otherwise it steps the earlier of the date and now forward
     * one day at a time until it is no longer before the later one, counting the steps, and the
     * count is negative when the date lies in the past. The loop runs once per day of distance.
     */
    public static int daysFromToday(Calendar date) {
        int days = 0;
        // Changes the caller's calendar. HOUR is the 12-hour field, so AM_PM keeps its value, and
        // MILLISECOND is not reset.
        date.set(Calendar.HOUR, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        Calendar calendar = Calendar.getInstance();
        Date lastDate = calendar.getTime();
        Date targetDate = date.getTime();

        if (isSameDay(calendar, date)) {
            return 0;
        }
        if (targetDate.before(lastDate)) {
            while (targetDate.before(lastDate)) {
                Calendar calendar3 = Calendar.getInstance();
                calendar3.setTime(targetDate);
                calendar3.add(Calendar.DATE, 1);
                targetDate = calendar3.getTime();
                days--;
            }

        } else {
            while (lastDate.before(targetDate)) {
                Calendar calendar3 = Calendar.getInstance();
                calendar3.setTime(lastDate);
                calendar3.add(Calendar.DATE, 1);
                lastDate = calendar3.getTime();
                days++;
            }
        }

        return days;
    }

    /**
     * Rebuilds both dates at midnight in the default zone and returns date_1 minus date_2 in days.
     * The quotient is rounded to the nearest whole day, so a daylight saving hour does not change
     * the count. For example, the 5th
     * minus the 2nd of the same month gives 3.
     */
    /** The days from date_1 to date_2, positive when date_2 is the later day (daysBetween the other way round). */
    public static int diffDays(Calendar date_1, Calendar date_2) {
        return daysBetween(date_2, date_1);
    }

    public static int daysBetween(Calendar date_1, Calendar date_2) {
        // clear() leaves every time field at zero, so each rebuilt calendar stands for midnight in
        // the default zone. Only year, month and day are taken from the argument, as read in the
        // argument's own zone.
        Calendar PersianLastCalendar = Calendar.getInstance();
        PersianLastCalendar.clear();
        PersianLastCalendar.set(Calendar.YEAR, date_1.get(Calendar.YEAR));
        PersianLastCalendar.set(Calendar.MONTH, date_1.get(Calendar.MONTH));
        PersianLastCalendar.set(Calendar.DAY_OF_MONTH, date_1.get(Calendar.DAY_OF_MONTH));
        Calendar PersianFirstCalendar = Calendar.getInstance();
        PersianFirstCalendar.clear();
        PersianFirstCalendar.set(Calendar.YEAR, date_2.get(Calendar.YEAR));
        PersianFirstCalendar.set(Calendar.MONTH, date_2.get(Calendar.MONTH));
        PersianFirstCalendar.set(Calendar.DAY_OF_MONTH, date_2.get(Calendar.DAY_OF_MONTH));
        BigDecimal diff = new BigDecimal(PersianLastCalendar.getTimeInMillis())
                .subtract(new BigDecimal(PersianFirstCalendar.getTimeInMillis()));
        // With rounding, a day shortened to 23 hours by daylight saving gives 82,800,000 /
        // 86,400,000, about 0.96, which rounds to 1.
        long hours = diff.divide(new BigDecimal(1000 * 3600 * 24), 0, BigDecimal.ROUND_HALF_UP)
                .intValue();
        diff = null;
        return (int) hours;
    }

    public static long daysUntil(long timestamp) {
        // Truncates toward zero, so 36 hours ahead gives 1, and a past timestamp gives zero or a
        // negative count.
        return (timestamp - System.currentTimeMillis()) / 1000 / 86400;
    }

    public static long hoursOfDayUntil(long timestamp) {
        // Hours left over after whole days: 36 hours ahead is 129,600 s, which leaves 43,200 s
        // after % 86400, so the result is 12.
        return ((timestamp - System.currentTimeMillis()) / 1000) % 86400 / 3600;
    }

    public static long minutesUntil(long timestamp) {
        // Seconds are truncated by the long division before the ceiling is taken: 90,500 ms
        // becomes 90 s, then 1.5 minutes, then 2.
        return (long) Math.ceil((timestamp - System.currentTimeMillis()) / 1000 / 60.0d);
    }

    public static long secondsUntil(long timestamp) {
        // Rounds any part of a second up, so 1,001 ms left gives 2.
        return (long) Math.ceil((timestamp - System.currentTimeMillis()) / 1000.0d);
    }

    public static long yearsBetweenMillis(long startMillis, long endMillis) {
        // Uses fixed 365-day years and truncates, so leap days are ignored and 364 days give 0.
        return (endMillis - startMillis) / 1000 / 365 / 86400;
    }

    /** Whole 365-day years from now until the timestamp, as yearsBetweenMillis counts them. */
    public static long yearsUntil(long timestamp) {
        return yearsBetweenMillis(System.currentTimeMillis(), timestamp);
    }

    public static long yearsFromNow(long timestamp) {
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(timestamp);
        Calendar endCalendar = Calendar.getInstance();
        // Difference of calendar years, not elapsed time: any timestamp in next year gives 1, even
        // one that is only a day away.
        return startCalendar.get(Calendar.YEAR) - endCalendar.get(Calendar.YEAR);
    }

    /**
     * Parses in the default locale and zone and returns the instant in milliseconds. When the text
     * does not match the pattern, it prints the stack trace and returns 0.
     */
    public static long parseDate(String pattern, String dateText) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = sdf.parse(dateText);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String formatTimestamp(long timestamp, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // The timestamp is read as seconds and scaled to milliseconds before it is formatted in
        // the default zone.
        return sdf.format(new Date(timestamp * 1000));
    }

    public static String formatNow(String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(new Date());
    }

    public static int absDaysBetween(Calendar start, Calendar end) {
        return Math.abs(daysBetween(start, end));
    }

    /**
     * Whole years lived up to today in the default zone: the year difference, less one when
     * today's month and day come before the birth month and day. A birth instant in the future
     * gives 0. For example, a birthday that falls tomorrow, in the year 30 years after birth,
     * gives 29.
     */
    public static int getAge(long millis) {
        int age = 0;
        try {
            Calendar birthdate = Calendar.getInstance();
            birthdate.setTimeInMillis(millis);

            Calendar today = Calendar.getInstance();
            if (birthdate.getTimeInMillis() > today.getTimeInMillis()) {
                age = 0;
            } else {
                int brithYear = birthdate.get(Calendar.YEAR);
                int brithMon = birthdate.get(Calendar.MONTH);
                int brithDay = birthdate.get(Calendar.DAY_OF_MONTH);

                int yearNow = today.get(Calendar.YEAR);
                int monNow = today.get(Calendar.MONTH);
                int dayNow = today.get(Calendar.DAY_OF_MONTH);

                age = yearNow - brithYear;
                if (monNow < brithMon) {
                    age--;
                } else if (monNow == brithMon) {
                    if (dayNow < brithDay) {
                        age--;
                    }
                }
                if (age < 0) {
                    age = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return age;
    }

    /**
     * Compares only the dates, each rebuilt at midnight in the default zone as daysBetween does.
     * The result is negative when cal is an earlier day than now, 0 on the same day and positive
     * when cal is later.
     */
    public static int compareDays(Calendar cal, Calendar now) {
        Calendar PersianLastCalendar = Calendar.getInstance();
        PersianLastCalendar.clear();
        PersianLastCalendar.set(Calendar.YEAR, cal.get(Calendar.YEAR));
        PersianLastCalendar.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        PersianLastCalendar.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
        Calendar PersianFirstCalendar = Calendar.getInstance();
        PersianFirstCalendar.clear();
        PersianFirstCalendar.set(Calendar.YEAR, now.get(Calendar.YEAR));
        PersianFirstCalendar.set(Calendar.MONTH, now.get(Calendar.MONTH));
        PersianFirstCalendar.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH));
        return Long.compare(PersianLastCalendar.getTimeInMillis(), PersianFirstCalendar.getTimeInMillis());
    }

    /**
     * Shifts the instant by the raw-offset gap between GMT+8 and the default zone, so that reading
     * the result in the default zone shows the GMT+8 wall clock. For a default zone of UTC the
     * instant moves forward 8 hours. Raw offsets leave daylight saving out.
     */
    public static long convertToGmt8(long timems) {
        TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
        Calendar gmt8Calendar = Calendar.getInstance(timeZone);
        gmt8Calendar.setTimeInMillis(timems);

        TimeZone defaultTimeZone = TimeZone.getDefault();
        int offset = timeZone.getRawOffset() - defaultTimeZone.getRawOffset();
        gmt8Calendar.add(Calendar.MILLISECOND, offset);

        return gmt8Calendar.getTimeInMillis();
    }

    public static String formatMillis(String format, long millis) {
        DateFormat dateFormat = new SimpleDateFormat(format);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return dateFormat.format(calendar.getTime());
    }

    public static long dayStartSecondsOf(long timestamp) {
        // Round-trips through text: the seconds timestamp is formatted to its local date, midnight
        // is appended and the result is parsed back, then divided to seconds. A failed parse
        // yields 0.
        return parseDate("yyyy年MM月dd日 HH:mm:ss", formatTimestamp(timestamp, "yyyy年MM月dd日")
                + " 00:00:00") / 1000;
    }

    public static String describeTimeBefore(Context ctx, long timestamp) {
        // The timestamp is in seconds, and taking the absolute difference makes past and future
        // times read the same.
        long sec = Math.abs(timestamp * 1000 - System.currentTimeMillis()) / 1000;
        // The resource array must hold at least four entries: the text for under a minute, then
        // the suffixes for minutes, hours and days.
        String[] res = ctx.getResources().getStringArray(R.array.alc_time_before);
        String ret = "";
        if (sec < 60) {
            ret = res[0];
        } else if (60 <= sec && sec < 3600) {
            ret = (sec / 60) + res[1];
        } else if (3600 <= sec && sec < 23 * 60 * 60 + 60 * 60) {
            ret = (sec / 3600) + res[2];
        } else {
            ret = (sec / (23 * 60 * 60 + 60 * 60)) + res[3];
        }
        return ret;
    }

    public static String formatDateWithLunar(Calendar c) {
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added for display.
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        Lunar l = LunarUtil.solarToLunar(c);
        int lunarM = l.getLunarMonth();
        int lunMonth = lunarM;
        int lunarD = l.getLunarDay();
        int lunarDay = lunarD;
        String lunarMonth = Lunar.getLunarMonthString(lunMonth);
        String lDay = Lunar.getLunarDayString(lunarDay);
        StringBuffer sb = new StringBuffer();
        // Builds year.month.day without padding, then two spaces, then the lunar month and day
        // strings.
        sb.append(year).append(".").append(month).append(".").append(day).append("  ")
                .append(lunarMonth).append(lDay);
        return sb.toString();
    }

    public static String formatCalendar(String pattern, Calendar date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            return sdf.format(new Date(date.getTimeInMillis()));
        } catch (Exception e) {
            // Fallback when the pattern is rejected: an unpadded year-month-day built from the
            // calendar's own fields.
            return date.get(Calendar.YEAR) + "-" + (date.get(Calendar.MONTH) + 1) + "-"
                    + date.get(Calendar.DAY_OF_MONTH);
        }
    }

    /**
     * Works on a copy in the default zone, so the argument is left unchanged; returns midnight of
     * that local day in seconds.
     */
    public static long startOfDaySeconds(Calendar calendar) {
        long millis;
        Calendar rebuild = Calendar.getInstance();
        rebuild.setTimeInMillis(calendar.getTimeInMillis());
        rebuild.set(Calendar.HOUR_OF_DAY, 0);
        rebuild.set(Calendar.MINUTE, 0);
        rebuild.set(Calendar.SECOND, 0);
        rebuild.set(Calendar.MILLISECOND, 0);
        millis = rebuild.getTimeInMillis();
        return millis / 1000;
    }

    public static long dayEndSeconds(long millis) {
        // Same round trip as dayStartSecondsOf, but with 23:59:59 appended; formatTimestamp reads
        // the argument as seconds whatever its name.
        return parseDate("yyyy年MM月dd日 HH:mm:ss", formatTimestamp(millis, "yyyy年MM月dd日")
                + " 23:59:59") / 1000;
    }

    /**
     * Returns the formatted text, or an empty string after printing the stack trace on any
     * exception.
     */
    public static String formatDateSafe(String pattern, Date date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            return format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            String result = "格式化错误：" + e.getLocalizedMessage();
        }
        return "";
    }

    public static long millisDaysBetween(Calendar start, Calendar end) {
        long startMillis = start.getTimeInMillis();
        long endMillis = end.getTimeInMillis();
        // Computes start minus end, so the result is positive when start is later. Division
        // truncates, so 36 hours gives 1 and -36 hours gives -1.
        long val = startMillis - endMillis;
        long DAY_MILLIS = 1000 * 3600 * 24;
        return val / DAY_MILLIS;
    }

    /**
     * Year field of now minus the year field of tar; months and days are ignored.
     */
    public static int yearsBetweenCalendars(Calendar now, Calendar tar) {
        int a = now.get(Calendar.YEAR);
        int b = tar.get(Calendar.YEAR);
        return a - b;
    }

    /**
     * Joins the date from formatMonthDay, the lunar month and day in parentheses, the weekday name
     * from almanac_week_cn and the 24-hour time.
     */
    public static String formatFullDateWithLunar(Context context, Calendar c) {
        String date = formatMonthDay(context, c);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String time = format.format(c.getTime());
        Lunar l = LunarUtil.solarToLunar(c);
        int lunarM = l.getLunarMonth();
        int lunMonth = lunarM;
        int lunarD = l.getLunarDay();
        int lunarDay = lunarD;
        String lunarMonth = Lunar.getLunarMonthString(lunMonth);
        String lDay = Lunar.getLunarDayString(lunarDay);
        String[] weakForCN = context.getResources().getStringArray(R.array.almanac_week_cn);
        StringBuffer sb = new StringBuffer();
        sb.append(date).append(" (").append(lunarMonth).append(lDay).append(") ")
                .append(weakForCN[c.get(Calendar.DAY_OF_WEEK) - 1]).append(" ").append(time);
        return sb.toString();
    }

    public static String formatMonthDay(Context c, Calendar cal) {
        // Region code 2 gets an English month name and a two-digit day. Every other code uses the
        // resource template, filled with the unpadded month and day.
        if (LocaleHelper.resolveRegion(c) == 2) {
            SimpleDateFormat format = new SimpleDateFormat("MMMM dd", Locale.ENGLISH);
            return format.format(new Date(cal.getTimeInMillis()));
        } else {
            int month = cal.get(Calendar.MONTH) + 1;
            int date = cal.get(Calendar.DAY_OF_MONTH);
            return c.getString(R.string.alc_date_format_md_text, "" + month, "" + date);
        }
    }

    public static int monthsBetween(Calendar startMonth, Calendar endMonth) {
        // Swaps so that startMonth holds the later calendar, which keeps the count running forward
        // from the earlier one.
        if (!startMonth.after(endMonth)) {
            Calendar calendar = startMonth;
            startMonth = endMonth;
            endMonth = calendar;
        }

        int startYear = startMonth.get(Calendar.YEAR);
        int endYear = endMonth.get(Calendar.YEAR);
        int startMon = startMonth.get(Calendar.MONTH);
        int endMon = endMonth.get(Calendar.MONTH);
        int yearDiff = startYear - endYear;
        int monDiff = startMon - endMon;
        if (yearDiff != 0) {
            // Counts month boundaries, not elapsed days: from year Y, month index 10, to year Y+1,
            // month index 1, gives -9 + 12 = 3.
            return monDiff + yearDiff * 12;
        }
        return monDiff;
    }

    public static String padTwoDigits(int val) {
        if (val < 10) {
            // 7 becomes "07"; values of 10 and above are returned unchanged.
            return "0" + val;
        }
        return String.valueOf(val);
    }

    public static SpannableString buildOffsetDaySpan(Context context, String offsetDayText,
                                                     String dateText) {
        String showText = context.getString(R.string.alc_notes_richeng_offset_day,
                offsetDayText, dateText);
        SpannableString spanString = new SpannableString(showText);
        int spanColor = context.getResources()
                .getColor(R.color.alc_note_richeng_offset_red_color);
        // The span offsets are fixed, so they only line up when the formatted template places
        // offsetDayText at character 3 and dateText two characters after it. Both parts get the
        // same red color and a size of 30 density-independent pixels.
        spanString.setSpan(new ForegroundColorSpan(spanColor), 3, 3 + offsetDayText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new AbsoluteSizeSpan(30, true), 3, 3 + offsetDayText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(spanColor),
                3 + offsetDayText.length() + 2,
                3 + offsetDayText.length() + 3 + dateText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString
                .setSpan(new AbsoluteSizeSpan(30, true), 3 + offsetDayText.length() + 2,
                        3 + offsetDayText.length() + 3 + dateText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    public static String formatDateTimeLunar(Context context, Calendar c) {
        int month = c.get(Calendar.MONTH) + 1;
        int date = c.get(Calendar.DAY_OF_MONTH);

        String dateValue = context.getString(R.string.alc_date_format_md_text, "" + month, ""
                + date);

        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String timeValue = format.format(c.getTime());

        Lunar l = LunarUtil.solarToLunar(c);
        int lunarMonth = l.getLunarMonth();
        int lunarDay = l.getLunarDay();
        String lMonth = Lunar.getLunarMonthString(lunarMonth);
        String lunarDate = Lunar.getLunarDayString(lunarDay);
        String[] weakForOthers = context.getResources().getStringArray(R.array.almanac_week_cn);
        int languageType = LocaleHelper.resolveRegion(context);
        StringBuffer buf = new StringBuffer();
        buf.append(dateValue);
        buf.append(" ");

        // The lunar month and day appear only for region codes 0 and 1.
        if (languageType == 0 || languageType == 1) {
            buf.append(lMonth).append(lunarDate).append(" ");
        }

        buf.append(weakForOthers[c.get(Calendar.DAY_OF_WEEK) - 1]).append(" ").append(timeValue);
        return buf.toString();
    }

    public static String formatDebugTime(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(millis);
        return DateUtils.formatDebugCalendar(calendar);
    }

    public static String formatDebugCalendar(Calendar calendar) {
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH) + 1;
        int d = calendar.get(Calendar.DATE);
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int mi = calendar.get(Calendar.MINUTE);
        int s = calendar.get(Calendar.SECOND);
        // Fields are unpadded, so one minute past nine shows as 9:1:0.
        return String.format("[%d/%d/%d-%d:%d:%d]", y, m, d, h, mi, s);
    }

    /* Maps Calendar.DAY_OF_WEEK (Sunday = 1) to a zero-based index starting at Sunday. */
    public static int weekdayIndex(int DayOfWeek) {
        // Values outside 2 to 7, including Sunday (1), leave the index at 0.
        int index = 0;
        switch (DayOfWeek) {
            case 2:
                index = 1;
                break;
            case 3:
                index = 2;
                break;
            case 4:
                index = 3;
                break;
            case 5:
                index = 4;
                break;
            case 6:
                index = 5;
                break;
            case 7:
                index = 6;
                break;
        }
        return index;
    }

    public static String formatYearMonth(Context context, Calendar c) {
        int year = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH) + 1;

        String sYear = "" + year;
        String sMonth = "" + m;
        // The template is fixed English text, not a resource: year 7 with month index 4 gives
        // "7Year 5 Month".
        return String.format("%1$sYear %2$s Month", sYear, sMonth);
    }

    public static String formatYmd(Context c, Calendar cal) {
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int date = cal.get(Calendar.DAY_OF_MONTH);
        return c.getString(R.string.alc_date_format_ymd_text, "" + year, "" + month, "" + date);
    }

    public static boolean isTodayMillis(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return DateUtils.isToday(c);
    }
}
