package c3;

import android.util.Log;

/**
 * Reports the requests made in debug or sandbox mode to the log, where they can be looked over.
 */
public final class RequestTracker {
    private static final RequestTracker INSTANCE = new RequestTracker();

    public static RequestTracker getInstance() {
        return INSTANCE;
    }

    public void track(String url) {
        Log.d("RequestTracker", url);
    }
}
