/*
 * Returns language-dependent almanac labels from resources, keyed by an integer language code from
 * 0 to 3. Week names come from WeekFormat, already rotated to the user's chosen first weekday;
 * codes 0 and 1 get the short array and every other code gets the English one. The ji and yi
 * labels map codes 0, 1 and 2 to their own strings, and code 3 reuses the string of code 2.
 */
package app.almanac.display;

import android.content.Context;
import android.content.res.Resources;

import com.velviria.almanac.base.R;

public class ActionLabels {

    public static String[] getWeekNames(Context context, int language) {
        Resources res = context.getResources();
        switch (language) {
            case 0:
            case 1:
                return WeekFormat.shortWeekNames(context, res);
            case 3:
            case 2:
                return WeekFormat.englishWeekNames(context, res);
        }
        return WeekFormat.englishWeekNames(context, res);
    }

    public static String getJiLabel(Context context, int language) {
        Resources res = context.getResources();
        switch (language) {
            case 0:
                return res.getString(R.string.alc_data_ji_cn_s);
            case 1:

                return res.getString(R.string.alc_data_ji_cn_h);
            case 2:

                return res.getString(R.string.alc_data_ji_cn_e);
            case 3:
                return res.getString(R.string.alc_data_ji_cn_e);
        }
        // Codes outside 0 to 3 give an empty label instead of falling back the way getWeekNames
        // does.
        return "";
    }

    public static String getYiLabel(Context context, int language) {
        Resources res = context.getResources();
        switch (language) {
            case 0:
                return res.getString(R.string.alc_data_yi_cn_s);
            case 1:
                return res.getString(R.string.alc_data_yi_cn_h);
            case 2:
                return res.getString(R.string.alc_data_yi_cn_e);
            case 3:
                return res.getString(R.string.alc_data_yi_cn_e);
        }
        return "";
    }
}
