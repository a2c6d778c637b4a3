package oms.mmc.util;

import android.os.Build;

/** The maker's version checks: whether the device runs at least the named Android release. */
public final class Util {
    private Util() {
    }

    /** Android 2.1 (API 7), which has overridePendingTransition. */
    public static boolean hasEclair_MR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1;
    }

    /** Android 3.0 (API 11), which has the date picker's bounds. */
    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /** Android 4.1 (API 16), which has the grid's spacing getters. */
    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
