package common;

/** Small checks the charms' pay code makes. */
public final class AppUtils {
    private AppUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
