package constants;

/** The analytics names of the charms' pages. */
public final class UmengConstants {
    /** The charms' choice page. */
    public static final String PAGE_NAME = "dade_fuyun_choice";

    private UmengConstants() {
    }
}
