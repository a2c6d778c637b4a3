/*
 * Sends analytics events, treating a full-width colon as the separator between a source prefix and
 * the event name.
 */
package com.velviria.almanac.qifu.util;

import com.velviria.almanac.utils.Utils;

import analytics2.AnalyticsEvents;

public class StatReporter {
    public static void reportEvent(String event, String data) {
        if (event == null || event.isEmpty()) {
            return;
        }

        // Only the text after the colon is kept as the event; the data argument is passed on
        // unchanged.
        if (event.contains("：")) {
            final String parts[] = event.split("：");
            event = parts[1];
        }

        new StringBuilder().append("统计:").append(event);
        AnalyticsEvents.onEventWithSource(Utils.getContext(), event, data);
    }

    public static void onEvent(String event) {
        if (event == null || event.isEmpty()) {
            return;
        }
        String source = "";
        // Example: "home：tap" is sent as event "tap" with source "home"; without a colon the event
        // goes out with no source.
        if (event.contains("：")) {
            final String parts[] = event.split("：");
            event = parts[1];
            source = parts[0];
            AnalyticsEvents.onEventWithSource(Utils.getContext(), event, source);
        } else {
            AnalyticsEvents.onEvent(Utils.getContext(), event);
        }
    }
}
