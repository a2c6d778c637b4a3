package reddot;

/** The preference keys that say a red dot has been seen (its button tapped). */
public final class RedDotKeys {
    public static final String KEY_QIFU_RED = "qifu_red_dot_seen";
    public static final String KEY_FUDE_RED = "fude_red_dot_seen";
    public static final String KEY_MEIRI_RED = "meiri_xiuxing_red_dot_seen";

    private RedDotKeys() {
    }
}
