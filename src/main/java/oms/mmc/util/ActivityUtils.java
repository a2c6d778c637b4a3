package oms.mmc.util;

import android.app.Activity;
import android.content.Context;

import app.util3.DensityUtils;

/** The maker's page helpers: density pixels and whether a page is gone ({@link ActivityUtil}). */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.INSTANCE.dp2px(context, dp);
    }

    public static boolean isActivityInvalid(Activity activity) {
        return ActivityUtil.isActivityInvalid(activity);
    }
}
