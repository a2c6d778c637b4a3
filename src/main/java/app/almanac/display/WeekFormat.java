/*
 * Formats dates and builds the seven weekday names, reordered so the week starts on the day stored
 * in AlmanacPrefs. Each of the two name getters loads a resource array and passes it through
 * rotateWeekNames.
 */
package app.almanac.display;

import android.content.Context;
import android.content.res.Resources;

import com.velviria.almanac.base.R;
import com.velviria.almanac.util.res.AlmanacPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WeekFormat {

    public static String formatDate(String pattern, Date date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            return format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String[] rotateWeekNames(Context context, String[] source) {
        int first = AlmanacPrefs.getWeekHead(context);
        String[] result = new String[7];
        // getWeekHead is read as a 1-based position in source: a value of 2 yields source[1]
        // through source[6], followed by source[0]. The value must lie between 1 and 7, and source
        // needs seven entries.
        int idx = first - 1;
        for (int i = 0; i < 7; i++) {
            result[i] = source[idx];
            idx++;
            if (idx >= 7) {
                idx = 0;
            }
        }
        return result;
    }

    public static String[] englishWeekNames(Context context, Resources resources) {
        String[] source = resources.getStringArray(R.array.alc_data_week_days_e);
        return rotateWeekNames(context, source);
    }

    public static String[] shortWeekNames(Context context, Resources resources) {
        String[] source = resources.getStringArray(R.array.alc_data_week_days_s);
        return rotateWeekNames(context, source);
    }
}
