package oms.mmc.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velviria.almanac.feedback.AlcFeedBackActivity;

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

    /** The app's feedback page, for the app of the given name (the Ziwei settings). */
    public static void openFeedback(Context context, String appName) {
        if (context == null) return;
        Intent intent = new Intent(context, AlcFeedBackActivity.class).putExtra("title", appName);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The store's page of an app ({@link ActivityUtil}), the store itself and rating (the Ziwei settings and readings). */
    public static void openGooglePlay(Context context, String appId) {
        ActivityUtil.openGooglePlay(context, appId);
    }

    public static void goToMarket(Context context, String packageName) {
        ActivityUtil.goToMarket(context, packageName);
    }

    public static void openMarket(Context context) {
        ActivityUtil.openMarket(context);
    }
}
