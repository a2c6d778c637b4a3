/*
 * Supplies the theme ColorManager installs at construction: a fixed dark background literal, with
 * primary and highlight both read from the same red highlight colour resource, so the two are
 * always equal.
 */
package app.almanac.color;

import com.velviria.almanac.base.R;
import com.velviria.almanac.util.res.ResourceHelper;

public class DefaultColorTheme extends ColorTheme {

    @Override
    public int getPrimaryColor() {
        return getRedHighlightColor();
    }

    @Override
    public int getBackgroundColor() {
        return 0xFF1B1E27;
    }

    @Override
    public int getHighlightColor() {
        return ResourceHelper.getColor(R.color.alc_hl_color_red);
    }

    /**
     * Not part of ColorTheme, so it is reachable only through a DefaultColorTheme reference.
     */
    public int getRedHighlightColor() {
        return ResourceHelper.getColor(R.color.alc_hl_color_red);
    }
}
