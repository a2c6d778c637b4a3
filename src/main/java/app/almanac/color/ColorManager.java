/*
 * Hands out the app's colours as ARGB ints from one lazily created shared instance. Background,
 * highlight and primary come from the current ColorTheme, which the constructor sets to
 * DefaultColorTheme and setTheme can replace. The other base getters return hex literals, parse a
 * hex string or read a colour resource through ResourceHelper. The getters from getHolidayDayColor
 * on only forward to a base getter, so changing a base getter also changes every name that
 * forwards to it.
 */
package app.almanac.color;

import android.graphics.Color;

import com.velviria.almanac.base.R;
import com.velviria.almanac.util.res.ResourceHelper;

public final class ColorManager {
    private ColorTheme theme;
    private static ColorManager instance;

    private ColorManager() {
        setTheme(new DefaultColorTheme());
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * a theme set through it is seen by all callers.
     */
    public static ColorManager getInstance() {
        if (null == instance) {
            instance = new ColorManager();
        }
        return instance;
    }

    /**
     * Parsed on each call; a six-digit #RRGGBB string yields alpha 0xFF, matching the
     * 0xFF-prefixed literals in this class.
     */
    public int getAccentColor() {
        return Color.parseColor("#F24A3E");
    }

    public int getBackgroundColor() {
        return theme.getBackgroundColor();
    }

    public int getDividerColor() {
        return 0xFFB655D4;
    }

    public int getHintColor() {
        return 0xFF557BD4;
    }

    public int getHighlightBgColor() {
        return ResourceHelper.getColor(R.color.alc_hl_color_red_bg);
    }

    public int getHighlightColor() {
        return theme.getHighlightColor();
    }

    public int getLineColor() {
        return 0xFFE04F4C;
    }

    public int getLinkColor() {
        return 0xFF01832B;
    }

    public int getPrimaryColor() {
        return theme.getPrimaryColor();
    }

    public int getRedHighlightColor() {
        return ResourceHelper.getColor(R.color.alc_hl_color_red);
    }

    public int getSubTextColor() {
        return 0xFF557BD4;
    }

    public int getTextDarkColor() {
        return 0xFF1B1E27;
    }

    public int getTextGrayColor() {
        return 0xFF557BD4;
    }

    public int getTipBgColor() {
        return 0xFFF59B26;
    }

    public int getTitleBlackColor() {
        return 0xFF1B1E27;
    }

    public int getWhiteColor() {
        return ResourceHelper.getColor(R.color.oms_mmc_white);
    }

    /* The colours under the names the horse and second month views ask for them by. */
    public int getHolidayDayColor() {
        return getRedHighlightColor();
    }

    public int getDayColor() {
        return getTextDarkColor();
    }

    public int getRestDayColor() {
        return getRedHighlightColor();
    }

    public int getTodayTextColor() {
        return getWhiteColor();
    }

    public int getInfoTextColor() {
        return getSubTextColor();
    }

    public int getHolidayMarkColor() {
        return getHighlightBgColor();
    }

    public int getMarkColor() {
        return getDividerColor();
    }

    public int getTodayBackgroundColor() {
        return getHighlightColor();
    }

    public int getUnluckyColor() {
        return getTextDarkColor();
    }

    /**
     * Affects only the background, highlight, primary and today-background getters, which read the
     * theme on each call; passing null makes them throw NullPointerException on their next call.
     */
    public void setTheme(ColorTheme theme) {
        this.theme = theme;
    }
}
