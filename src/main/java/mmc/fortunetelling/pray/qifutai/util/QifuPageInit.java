package mmc.fortunetelling.pray.qifutai.util;

import com.velviria.almanac.qifu.util.StatReporter;

/** The prayer table's analytics events, reported through the prayer module's {@link StatReporter}. */
public final class QifuPageInit {
    private QifuPageInit() {
    }

    public static void onEvent(String event) {
        StatReporter.onEvent(event);
    }

    public static void onEventWithLabel(String event, String label) {
        StatReporter.reportEvent(event, label);
    }

    /** A page of the prayer table opened: its event and label. */
    public static void init(String event, String label) {
        StatReporter.reportEvent(event, label);
    }
}
