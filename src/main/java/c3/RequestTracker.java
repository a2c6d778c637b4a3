package c3;

import oms.mmc.util.AppConfig;

/**
 * In debug or sandbox runs, notes each URL the app asks its servers for, so that a run can be read back in the log.
 */
public final class RequestTracker {
    private static final RequestTracker INSTANCE = new RequestTracker();

    private RequestTracker() {
    }

    public static RequestTracker getInstance() {
        return INSTANCE;
    }

    public void track(String url) {
        AppConfig.log("RequestTracker", url);
    }
}
