/*
 * Builds compact strings of year, two-digit month and two-digit day.
 */
package app.util2;

import java.util.Calendar;

public class DateFormatter {

    public static String formatDateParts(int year, int month1, int dayOfMonth) {
        // Values of 9 or less get a leading zero, so month 5 and day 12 append 0512; the leading
        // "" forces string concatenation.
        return "" + year + (month1 > 9 ? month1 : "0" + month1) + (dayOfMonth > 9 ? dayOfMonth : "0" + dayOfMonth);
    }

    public static String formatDate(Calendar calendar){
        return formatDateParts(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }
}
