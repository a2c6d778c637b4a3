/* Stand-in for the analytics SDK's visitor ids, which are not served: the device's id stands for both. */
package oms.mmc.util;

import android.content.Context;

public final class LifecycleCallbacks {
    private static final LifecycleCallbacks INSTANCE = new LifecycleCallbacks();

    public static LifecycleCallbacks getInstance() {
        return INSTANCE;
    }

    public String getLtvId(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    public String getVisitorId(Context context) {
        return DeviceUtils.getDeviceId(context);
    }
}
