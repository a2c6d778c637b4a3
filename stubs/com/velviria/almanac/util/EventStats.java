/*
 * Stand-in for the second event-statistics back end that AnalyticsEvents reports to beside Umeng (not served):
 * events are dropped, as the analytics stand-ins drop theirs.
 */
package com.velviria.almanac.util;

import android.content.Context;

public final class EventStats {

    private EventStats() {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }
}
