/*
 * Declares the three colours, as ARGB ints, that ColorManager reads from whichever theme is set.
 */
package app.almanac.color;

public abstract class ColorTheme {

    public abstract int getPrimaryColor();

    public abstract int getBackgroundColor();

    public abstract int getHighlightColor();
}
