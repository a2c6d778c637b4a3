package oms.mmc.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Whether the device has a working network, as DeviceUtils reads it; the two-argument form can
 * tell the user when there is none.
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return DeviceUtils.isNetworkAvailable(context);
    }

    public static boolean isNetworkAvailable(Context context, boolean showToast) {
        boolean available = DeviceUtils.isNetworkAvailable(context);
        if (!available && showToast) {
            Toast.makeText(context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
        }
        return available;
    }
}
