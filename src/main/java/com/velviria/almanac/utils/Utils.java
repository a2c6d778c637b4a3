/*
 * getApp resolves the Application lazily, and init stores it and registers callbacks that track
 * the latest created or resumed activity. The context getters all return that same object. The
 * other helpers read the manifest channel and check text: coordinate keys, emoji and personal
 * names.
 */
package com.velviria.almanac.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

/**
 * Holds the application for code that has no context at hand, and the activity on top.
 * The application is the process's own (ActivityThread); the top activity is tracked from the
 * first call on, which MMCApplication makes in onCreate.
 */
public final class Utils {
    private static Application app;
    /**
     * A weak reference, so a finished activity is not kept alive; getTopActivity is null before
     * any activity event, after the tracked one is destroyed, or once it is collected.
     */
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);
    /**
     * Two numbers of one to three integer digits, each with optional sign and decimals, joined by
     * a comma with spaces allowed: " -12.5, 120.3 " matches, "116.4" alone does not.
     */
    private static final Pattern COORDINATE = Pattern.compile("^\\s*-?\\d{1,3}(\\.\\d+)?\\s*,\\s*-?\\d{1,3}(\\.\\d+)?\\s*$");

    private Utils() {
    }

    public static synchronized Application getApp() {
        if (app == null) {
            try {
                // A failure of this reflective lookup surfaces as IllegalStateException rather
                // than a null application.
                Object current = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                init((Application) current);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no application", e);
            }
        }
        return app;
    }

    public static synchronized void init(Application application) {
        // Repeated or null calls return early, so the callbacks are registered once per
        // application object.
        if (app == application || application == null) return;
        app = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { topActivity = new WeakReference<>(activity); }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { topActivity = new WeakReference<>(activity); }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) {
                // Clears only when the destroyed activity is the tracked one.
                if (topActivity.get() == activity) topActivity = new WeakReference<>(null);
            }
        });
    }

    public static Application getApplication() {
        return getApp();
    }

    public static Context getContext() {
        return getApp();
    }

    public static Context getAppContext() {
        return getApp();
    }

    public static Context appContext() {
        return getApp();
    }

    public static Activity getTopActivity() {
        return topActivity.get();
    }

    /** The market channel named in the manifest's meta-data, or "" when none is given. */
    public static String getChannel() {
        try {
            ApplicationInfo info = getApp().getPackageManager()
                    .getApplicationInfo(getApp().getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // MMC_MARKET_CHANNEL wins over UMENG_CHANNEL; a numeric meta-data value comes back
                // as its decimal text.
                for (String key : new String[]{"MMC_MARKET_CHANNEL", "UMENG_CHANNEL"}) {
                    Object value = info.metaData.get(key);
                    if (value != null) return String.valueOf(value);
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "";
    }

    /** "lat,lng" (two decimal numbers) rather than a city code. */
    public static boolean isCoordinate(String key) {
        return key != null && COORDINATE.matcher(key).matches();
    }

    public static boolean containsEmoji(String text) {
        if (text == null) return false;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            int type = Character.getType(cp);
            // A code point counts as emoji when it is an OTHER_SYMBOL, lies at or above U+1F000,
            // or is a lone surrogate half, which is the only case in which codePointAt returns a
            // surrogate.
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL || cp >= 0x1F000) return true;
            i += Character.charCount(cp);
        }
        return false;
    }

    /** A name is letters of any script, with spaces or the middle dot between them. */
    public static boolean isInvalidName(String name) {
        if (name == null || name.trim().isEmpty() || containsEmoji(name)) return true;
        for (int i = 0; i < name.length(); ) {
            int cp = name.codePointAt(i);
            // Besides letters, only the space, the middle dot, the bullet and the full stop pass,
            // so "Anna Lee" is valid while "Ann3" is not.
            if (!Character.isLetter(cp) && cp != ' ' && cp != '·' && cp != '•' && cp != '.') return true;
            i += Character.charCount(cp);
        }
        return false;
    }

    public static boolean isNameInvalid(String name) {
        return isInvalidName(name);
    }
}
