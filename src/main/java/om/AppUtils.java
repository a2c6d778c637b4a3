package om;

/** Small checks the charms' pages share. */
public class AppUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
