package oms.mmc.util;

import android.content.Context;

/** The maker's preference helper: values kept in the app's preferences ({@link SpUtils}). */
public final class PreferenceUtil {
    private PreferenceUtil() {
    }

    public static Object getParam(Context context, String key, Object defaultValue) {
        return SpUtils.INSTANCE.get(context, key, defaultValue);
    }

    public static void setParam(Context context, String key, Object value) {
        SpUtils.INSTANCE.put(context, key, value);
    }
}
