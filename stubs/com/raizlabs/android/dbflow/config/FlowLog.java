/* Stand-in for DBFlow (com.raizlabs.android.dbflow), which is not served: its log, written to android.util.Log. */
package com.raizlabs.android.dbflow.config;

import android.util.Log;

public final class FlowLog {
    public enum Level { V, D, I, W, E }

    private FlowLog() {
    }

    public static void log(Level level, Throwable throwable) {
        int priority = new int[]{Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR}[level.ordinal()];
        Log.println(priority, "FlowLog", Log.getStackTraceString(throwable));
    }
}
