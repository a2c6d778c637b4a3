package oms.mmc.util;

import android.app.Activity;

/** The maker's context checks ({@link ActivityUtil}). */
public final class ContextUtil {
    private ContextUtil() {
    }

    public static boolean isActivityFinished(Activity activity) {
        return ActivityUtil.isActivityFinished(activity);
    }

    public static boolean isDestroyed(Activity activity) {
        return ActivityUtil.isActivityDestroyed(activity);
    }

    public static boolean isActivityFinishing(Activity activity) {
        return ActivityUtil.isActivityFinishing(activity);
    }
}
