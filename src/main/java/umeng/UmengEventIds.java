package umeng;

import statistics.StatConstants;

/** The chart readings' event names and labels (StatConstants) under the name the readings count them by. */
public final class UmengEventIds extends StatConstants {
    private UmengEventIds() {
    }
}
