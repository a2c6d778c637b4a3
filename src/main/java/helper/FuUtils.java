package helper;

import android.content.Context;
import android.content.SharedPreferences;

import user.UserManager;

/** The charms' page's flags (its red point, its one-time guides) and whether a user is signed in. */
public final class FuUtils {
    private static final String PREFS = "fy_choice";

    private FuUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The red point on the menu shows until the menu is first opened. */
    public static boolean isShowRedPoint(Context context) {
        return prefs(context).getBoolean("red_point", true);
    }

    public static void setShowRedPoint(Context context, boolean show) {
        prefs(context).edit().putBoolean("red_point", show).apply();
    }

    /** A one-time flag, set until it is cleared. */
    public static boolean getFlag(Context context, String key) {
        return prefs(context).getBoolean(key, true);
    }

    public static void setFlag(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean isLogin(Context context) {
        return UserManager.getInstance().isLogin();
    }
}
