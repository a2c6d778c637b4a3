package oms.mmc.util;

import android.content.Context;

/** The device facts the archive requests carry. */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    /** The code the archive server keys a device's records by: the device's kept serial. */
    public static String getDeviceCode(Context context) {
        return DeviceUtils.getDeviceSn(context);
    }
}
