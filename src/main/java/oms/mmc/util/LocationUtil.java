package oms.mmc.util;

import android.content.Context;
import android.location.LocationManager;

/** The device's location switch. */
public final class LocationUtil {
    private LocationUtil() {
    }

    /**
     * Whether the system's location service is on. The weather's location check passes showTip false and shows its
     * own prompts; no caller asks for one here.
     */
    public static boolean isLocationEnabled(Context context, boolean showTip) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isLocationEnabled();
    }
}
