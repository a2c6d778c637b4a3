package io;

import android.content.Context;

/** The analytics events of the prayer table, reported through {@link stat.event.EventReporter}. */
public final class EventReporter {
    private EventReporter() {
    }

    /** The event {@code key} with its value. */
    public static void report(Context context, String key, String value) {
        stat.event.EventReporter.onEventWithTitle(key, value);
    }

    public static void onEvent(Context context, String key) {
        stat.event.EventReporter.onEvent(key);
    }
}
