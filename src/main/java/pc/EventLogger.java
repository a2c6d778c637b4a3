package pc;

import android.content.Context;

import app.promo.UmengHelper;

/** The treasure pavilion's event reports, sent as UmengHelper sends them. */
public final class EventLogger {
    private EventLogger() {
    }

    public static void logEvent(Context context, String event) {
        UmengHelper.onEvent(context, event);
    }
}
