/* Stand-in for the Adjust SDK (v4 API), which is not served: events and ad revenue are dropped and no device id is issued. */
package com.adjust.sdk;

public final class Adjust {
    public static void trackEvent(AdjustEvent event) {}

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {}

    /** The id the Adjust server would issue; there is none here. */
    public static String getAdid() {
        return null;
    }
}
