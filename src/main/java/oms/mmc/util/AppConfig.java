/*
 * Holds process-wide static settings (four debug flags, the default log tag, an error-log switch
 * and folder) and sends logging through android.util.Log. Debug, info and warning output is
 * written only while DEBUG is true, but error output is always written. The other three flags are
 * assigned by setDebugMode but never read here, so assigning DEBUG alone changes what is logged.
 */
package oms.mmc.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

/**
 * The maker's debug switch and logger.
 * DEBUG, debug, isDebug and Debug are one setting under the names that callers read;
 * setDebugMode/setDebug set them all.
 */
public final class AppConfig {
    public static boolean DEBUG = false;
    public static boolean debug = false;
    public static boolean isDebug = false;
    public static boolean Debug = false;
    /**
     * The tag used by every method that takes no tag; "mmc" until setAppName is called.
     */
    private static String appName = "mmc";
    /**
     * The switch and folder are only stored and returned here.
     */
    private static boolean errorLogEnabled = false;
    private static String errorLogDir;

    private AppConfig() {
    }

    /**
     * All four are assigned together so that whichever name a caller reads, it gets the same
     * value.
     */
    public static void setDebugMode(boolean on) {
        DEBUG = on;
        debug = on;
        isDebug = on;
        Debug = on;
    }

    public static void setDebug(boolean on) {
        setDebugMode(on);
    }

    public static void setAppName(String name) {
        appName = name;
    }

    public static void setErrorLogEnabled(boolean enabled) {
        errorLogEnabled = enabled;
    }

    public static boolean isErrorLogEnabled() {
        return errorLogEnabled;
    }

    public static void setErrorLogDir(String dir) {
        errorLogDir = dir;
    }

    public static String getErrorLogDir() {
        return errorLogDir;
    }

    /** Device and app lines written at the top of an error log. */
    public static String getErrorHeader(Context context) {
        // Stays empty when the package info can't be read, so the header is still built; a null
        // versionName prints as "null".
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
        // Four newline-ended lines in the order app, version, model, sdk, each as name=value.
        return "app=" + appName + "\nversion=" + version + "\nmodel=" + Build.MODEL + "\nsdk=" + Build.VERSION.SDK_INT + "\n";
    }

    public static void log(String tag, Object msg) {
        // String.valueOf turns a null msg into "null" instead of throwing.
        if (DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        log(appName, msg);
    }

    public static void log(String tag, String msg, Throwable e) {
        if (DEBUG) Log.d(tag, msg, e);
    }

    public static void d(String tag, Object msg) {
        if (DEBUG) {
            // A Throwable is logged with its stack trace under an empty message, not as its
            // toString.
            if (msg instanceof Throwable) Log.d(tag, "", (Throwable) msg);
            else Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(Object msg) {
        d(appName, msg);
    }

    public static void warn(String msg) {
        if (DEBUG) Log.w(appName, msg);
    }

    public static void remind(String tag, String msg) {
        if (DEBUG) Log.w(tag, msg);
    }

    public static void logValue(String tag, String name, Object value) {
        // Name and value are joined with no separator, so name carries its own: "count=" with 3
        // gives "count=3".
        if (DEBUG) Log.d(tag, name + value);
    }

    /**
     * None of the error methods checks DEBUG, so they write even when debugging is off.
     */
    public static void logError(String msg) {
        Log.e(appName, String.valueOf(msg));
    }

    public static void logError(String tag, Object msg) {
        if (msg instanceof Throwable) Log.e(tag, "", (Throwable) msg);
        else Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }

    public static void logException(String msg, Throwable e) {
        Log.e(appName, String.valueOf(msg), e);
    }

    public static void i(String msg) {
        if (DEBUG) Log.i(appName, msg);
    }

    public static void w(String msg) {
        if (DEBUG) Log.w(appName, msg);
    }

    public static void w(String msg, Throwable e) {
        if (DEBUG) Log.w(appName, msg, e);
    }

    public static void w(String tag, String msg, Throwable e) {
        if (DEBUG) Log.w(tag, msg, e);
    }

    public static void e(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }

    public static void error(String msg) {
        logError(msg);
    }
}
