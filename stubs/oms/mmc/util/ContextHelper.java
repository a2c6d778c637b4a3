/* Stand-in for the maker's utility library's context holder (oms.mmc.util, not served): keeps the screen last attached. */
package oms.mmc.util;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class ContextHelper {
    private static WeakReference<Context> current = new WeakReference<>(null);

    private ContextHelper() {
    }

    public static void attach(Context context) {
        current = new WeakReference<>(context);
    }

    public static Context get() {
        return current.get();
    }
}
