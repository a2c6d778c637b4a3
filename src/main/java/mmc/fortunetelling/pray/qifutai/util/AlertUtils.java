package mmc.fortunetelling.pray.qifutai.util;

import com.velviria.almanac.base.AlmanacApplication;

import analytics2.EventTracker;

/** The prayer tab's analytics events, reported through {@link EventTracker}. */
public final class AlertUtils {
    private AlertUtils() {
    }

    public static void onEvent(String eventId) {
        EventTracker.onEvent(AlmanacApplication.getContext(), eventId);
    }

    /** The event {@code eventId} with its value (a god's name ...). */
    public static void onEventValue(String eventId, String value) {
        EventTracker.onEvent(AlmanacApplication.getContext(), eventId, value);
    }
}
