/*
 * Reads and writes the prayer tab's device-kept values by passing each call straight to
 * LingjiPreferences; the class holds only static methods.
 */
package mmc.fortunetelling.pray.qifutai.util;

import android.content.Context;

import com.velviria.almanac.qifu.util.LingjiPreferences;

/** The prayer tab's values kept on the device ({@link LingjiPreferences}). */
public final class QifuPreferences {
    private QifuPreferences() {
    }

    /**
     * The defaultValue is handed on unchanged, and the result is whatever LingjiPreferences
     * returns.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        return LingjiPreferences.getValue(context, key, defaultValue);
    }

    public static void put(Context context, String key, Object value) {
        LingjiPreferences.putValue(context, key, value);
    }
}
