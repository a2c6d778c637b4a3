package lampapi;

import android.content.Context;

import analytics2.EventTracker;

/** The lamp pages' event report, kept by the app's event tracker. */
public final class StatisticsHelper {
    private StatisticsHelper() {
    }

    public static void report(Context context, String event) {
        EventTracker.trackEvent(context, event);
    }
}
