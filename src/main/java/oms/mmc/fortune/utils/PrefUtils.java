package oms.mmc.fortune.utils;

import android.content.Context;

import oms.mmc.util.SpUtils;

/** Values kept in the app's preferences ({@link SpUtils}). */
public final class PrefUtils {
    private PrefUtils() {
    }

    public static void put(Context context, String key, Object value) {
        SpUtils.INSTANCE.put(context, key, value);
    }
}
