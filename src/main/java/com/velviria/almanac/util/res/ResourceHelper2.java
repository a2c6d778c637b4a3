package com.velviria.almanac.util.res;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * Named preference files of the app.
 */
public final class ResourceHelper2 {
    /** The app's own settings file, into which the default preferences are carried over once. */
    private static final String MMC_PREFERENCES = "mmc_sp_helper";
    private static final String KEY_MIGRATED = "key_migrated_version";

    private ResourceHelper2() {
    }

    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences(Context context) {
        return getSharedPreferences(context, MMC_PREFERENCES);
    }

    /** Whether the carry-over of the given version was done into this file. */
    public static boolean isMigrated(SharedPreferences preferences, int version) {
        return preferences.getInt(KEY_MIGRATED, 0) >= version;
    }

    public static void markMigrated(SharedPreferences preferences, int version) {
        preferences.edit().putInt(KEY_MIGRATED, version).commit();
    }

    /** Copies each value of from into to, leaving the values to already holds. */
    @SuppressWarnings("unchecked")
    public static void migrate(SharedPreferences from, SharedPreferences to) {
        SharedPreferences.Editor editor = to.edit();
        for (Map.Entry<String, ?> entry : from.getAll().entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (to.contains(key)) continue;
            if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
            else if (value instanceof Integer) editor.putInt(key, (Integer) value);
            else if (value instanceof Long) editor.putLong(key, (Long) value);
            else if (value instanceof Float) editor.putFloat(key, (Float) value);
            else if (value instanceof String) editor.putString(key, (String) value);
            else if (value instanceof Set) editor.putStringSet(key, (Set<String>) value);
        }
        editor.commit();
    }

    /** True the first time a guide under [key] is asked for, false after. */
    public static boolean shouldShowGuide(Context context, String key) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences.getBoolean(key, false)) return false;
        preferences.edit().putBoolean(key, true).apply();
        return true;
    }
}
