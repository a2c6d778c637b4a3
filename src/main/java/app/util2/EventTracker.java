/*
 * Sends analytics events through FireBaseEventUpload after logging each id via AppConfig; the
 * overloads differ only in how the Bundle is made.
 */
package app.util2;

import android.content.Context;
import android.os.Bundle;

import oms.mmc.gmad.event.FireBaseEventUpload;
import oms.mmc.util.AppConfig;

public class EventTracker {

    public static void trackEvent(Context context, String id) {
        trackEvent(context, id, new Bundle());
    }

    public static void trackEvent(Context context, String id, Bundle bundle) {
        AppConfig.logValue("static", "id  ", id);
        FireBaseEventUpload.INSTANCE.uploadEvent(context, id, bundle);
    }

    public static void trackEventWithContent(Context context, String id, String content) {
        // Puts content under the key content, and drops the event entirely when id is null.
        if (id != null) {
            Bundle bundle = new Bundle();
            bundle.putString("content", content);
            trackEvent(context, id, bundle);
        }
    }
}
