package mmc.fortunetelling.pray.qifutai.util;

import android.content.Context;

import oms.mmc.util.SpUtils;

/** The prayer table's settings, kept in the app's preferences ({@link SpUtils}). */
public final class PrefsHelper {
    private PrefsHelper() {
    }

    public static void put(Context context, String key, Object value) {
        SpUtils.INSTANCE.put(context, key, value);
    }

    /** The value kept under {@code key}, of the type of {@code defaultValue}, or that default. */
    public static Object get(Context context, String key, Object defaultValue) {
        return SpUtils.INSTANCE.get(context, key, defaultValue);
    }
}
