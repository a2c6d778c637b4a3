package oms.mmc.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.InputStream;
import java.util.Properties;

/**
 * The maker's screen helpers (also known to callers as ContextUtil): dp and px, the app's settings (manifest meta-data and the
 * assets/app.properties file), whether an activity is still usable, and opening outside pages.
 */
public final class ActivityUtil {
    private ActivityUtil() {
    }

    /** Opens the user centre's tab of the home, where the missions (daily tasks) are listed. */
    public static void openMission(Context context) {
        if (context == null) return;
        Intent intent = new Intent().setClassName(context, "com.velviria.almanac.main.HomeActivity")
                .putExtra("action_tab_type", "/user/service/main");
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** The Chinese the app shows: 1 traditional (the Hant script, Taiwan, Hong Kong or Macao), else 0. */
    public static int getLanguageType(Context context) {
        java.util.Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        if (!"zh".equals(locale.getLanguage())) return 0;
        String country = locale.getCountry();
        return "Hant".equals(locale.getScript()) || "TW".equals(country) || "HK".equals(country) || "MO".equals(country) ? 1 : 0;
    }

    public static int dipTopx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dipTopx(context, dp);
    }

    /** The same for a whole number of dp, as the fate dialogs' sizes are given. */
    public static int dipToPx(Context context, int dp) {
        return dipTopx(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dipTopx(context, dp);
    }

    public static int pxToDp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The manifest meta-data value under key, as text; null when there is none. */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The value under key in assets/app.properties; null when the file or key is missing. */
    public static String getAppProperty(Context context, String key) {
        try (InputStream in = context.getAssets().open("app.properties")) {
            Properties properties = new Properties();
            properties.load(in);
            return properties.getProperty(key);
        } catch (Exception e) {
            return null;
        }
    }

    /** app.properties first, then the manifest. */
    public static String readConfigValue(Context context, String key) {
        String value = getAppProperty(context, key);
        return value != null ? value : getMetaData(context, key);
    }

    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || activity.isDestroyed();
    }

    public static boolean isActivityFinished(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isActivityInvalid(Activity activity) {
        return isActivityFinished(activity);
    }

    public static boolean isDestroyed(Activity activity) {
        return isActivityFinished(activity);
    }

    public static boolean isActivityFinishing(Activity activity) {
        return isActivityFinished(activity);
    }

    private static boolean open(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** The store page of appId: the market app when there is one, else its web page. */
    public static void openGooglePlay(Context context, String appId) {
        if (!open(context, Uri.parse("market://details?id=" + appId))) {
            open(context, Uri.parse("https://play.google.com/store/apps/details?id=" + appId));
        }
    }

    /** The store page of this app, to rate it. */
    public static void openAppMarket(Context context) {
        openGooglePlay(context, context.getPackageName());
    }

    public static void openAppMarket(Context context, String packageName) {
        openGooglePlay(context, packageName);
    }

    public static void goToMarket(Context context, String packageName) {
        openGooglePlay(context, packageName);
    }

    public static void openMarket(Context context) {
        openAppMarket(context);
    }

    public static void gotoAppMarket(Context context) {
        openAppMarket(context);
    }

    public static void openAppComment(Context context) {
        openAppMarket(context);
    }

    /** Hands a WeChat link to WeChat; false when nothing can open it. */
    public static boolean openWeixin(Context context, String url, boolean newTask) {
        return open(context, Uri.parse(url));
    }

    /** Hands an .apk link to the browser or downloader. */
    public static boolean downloadApk(Context context, String url) {
        return open(context, Uri.parse(url));
    }

    /** A content URI of a file in the app's cache folders, through the app's file provider. */
    public static android.net.Uri getUriForFile(Context context, java.io.File file) {
        return androidx.core.content.FileProvider.getUriForFile(context, "oms.mmc.almanac.gm.provider", file);
    }
}
