package mdapi;

import android.content.Context;

import analytics2.EventTracker;

/** The group lamp page's event reports, kept by the app's event tracker. */
public final class Analytics {
    private Analytics() {
    }

    public static void trackEvent(Context context, String event) {
        EventTracker.trackEvent(context, event);
    }

    public static void onEvent(Context context, String eventId, String label) {
        EventTracker.onEvent(context, eventId, label);
    }
}
