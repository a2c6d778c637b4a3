package oms.mmc.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** The installed app's package facts: name, version, and whether another package is installed. */
public final class AppInfoUtils {
    private AppInfoUtils() {
    }

    /** The package's info, or null when it is not installed. */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static PackageInfo getPackageInfo(Context context) {
        return getPackageInfo(context, context.getPackageName());
    }

    /** The app's label, as the launcher shows it. */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : (int) info.getLongVersionCode();
    }

    /** The same tag under the name the offering requests send it by. */
    public static String getTag(Context context) {
        return getOperateTag(context);
    }

    /** The code tag, the same as the operate tag. */
    public static String getCodeTag(Context context) {
        return getOperateTag(context);
    }

    /** The operation (market) tag the app's servers file requests under: the manifest's channel, "gm" when none is named. */
    public static String getOperateTag(Context context) {
        String channel = com.velviria.almanac.utils.Utils.getChannel();
        return channel.isEmpty() ? "gm" : channel;
    }
}
