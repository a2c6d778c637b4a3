package user;

import android.content.Context;

import oms.mmc.util.DeviceUtils;

/** Checks run before a link that carries the user's device is built. */
public final class UserHelper {
    private UserHelper() {
    }

    /** Makes sure the device has the token the link carries (made and kept on first use). */
    public static void check(Context context) {
        DeviceUtils.getDeviceToken(context);
    }
}
