package helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the user did on the charms' page, kept on the device: how the page was entered (from the tag of one or of two
 * charms), how often its menu was opened, the charm last tapped and the kind last shown.
 */
public final class FuSettings {
    private static final String PREFS = "fy_settings";

    private FuSettings() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void onEnterFromTagOne(Context context) {
        prefs(context).edit().putInt("enter_tag", 1).apply();
    }

    public static void onEnterFromTagTwo(Context context) {
        prefs(context).edit().putInt("enter_tag", 2).apply();
    }

    public static void recordMenuClick(Context context) {
        SharedPreferences prefs = prefs(context);
        prefs.edit().putInt("menu_clicks", prefs.getInt("menu_clicks", 0) + 1).apply();
    }

    public static void recordFuClick(Context context, int fuType, int fuId) {
        prefs(context).edit().putString("last_fu", fuType + "," + fuId).apply();
    }

    public static void recordSwitchBox(Context context, int index) {
        prefs(context).edit().putInt("last_box", index).apply();
    }
}
