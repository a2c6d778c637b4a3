/*
 * Static helpers for device identity and locale: a device id read through the application context,
 * the manufacturer and OS release from Build, and a traditional-language flag.
 */
package app.evlenix;

import android.content.Context;
import android.os.Build;

import com.velviria.almanac.base.AlmanacApplication;

import oms.mmc.util.ActivityUtil;
import oms.mmc.util.DeviceUtils;

public class DeviceInfo {
    public static String getDeviceSn(Context context) {
        return DeviceUtils.getDeviceId(context.getApplicationContext());
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isTraditional() {
        // Any language type other than 0 counts as traditional, which RankApi turns into the zh_hk
        // language parameter.
        return ActivityUtil.getLanguageType(AlmanacApplication.application) != 0;
    }
}
