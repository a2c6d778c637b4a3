package mmc.fortunetelling.pray.qifutai.util;

import android.content.Context;

/** Whether a network is there ({@link oms.mmc.util.NetworkUtil}). */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return oms.mmc.util.NetworkUtil.isNetworkAvailable(context);
    }
}
