/*
 * Reads and writes single values in the "mmc_prefs" file, the same file SpUtils uses, through the
 * application context from Utils, so callers pass no context.
 */
package oms.mmc.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.velviria.almanac.utils.Utils;

/** The maker's settings file ("mmc_prefs") of the application. */
public final class PrefsUtil {
    private PrefsUtil() {
    }

    private static SharedPreferences prefs() {
        return Utils.getContext().getSharedPreferences("mmc_prefs", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        // apply saves in the background but updates the in-memory copy at once, so the next read
        // already sees the value.
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
