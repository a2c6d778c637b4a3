package mmc.fortunetelling.pray.qifutai.util;

/** The page dots of the prayer table (selected, other): the first-run guide's ({@link GodImageOptions#pointBgs}). */
public final class GuideDrawables {
    public static final int[] drawables = GodImageOptions.pointBgs;

    private GuideDrawables() {
    }
}
