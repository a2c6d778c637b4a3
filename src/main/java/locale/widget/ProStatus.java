package locale.widget;

/** Whether this is the app's pro edition; this app is the standard one, so it never is. */
public final class ProStatus {
    private ProStatus() {
    }

    public static boolean isPro() {
        return false;
    }
}
