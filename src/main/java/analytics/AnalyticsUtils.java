package analytics;

import android.content.Context;

import analytics2.EventTracker;

/** Analytics events with a label, reported through {@link EventTracker}. */
public final class AnalyticsUtils {
    private AnalyticsUtils() {
    }

    public static void onEvent(Context context, String eventId, String label) {
        EventTracker.onEvent(context, eventId, label);
    }
}
