/*
 * Returns a status bar offset in pixels by device maker: Xiaomi devices get XiaomiUtils' value,
 * all others 0.
 */
package app.device;

import android.content.Context;
import android.os.Build;

public class ManufacturerUtils {

    /**
     * Lowercased once at class load, so the contains check matches the maker name in any case.
     */
    private final static String manufacturer = Build.MANUFACTURER.toLowerCase();

    /**
     * 获取不同厂商定义的透明状态栏偏移高度
     * @param context ctx
     * @return px
     */
    public static int getStatusBarOffset(Context context){
        new StringBuilder().append("manufacturer = ").append(manufacturer).append(", api level= ").append(Build.VERSION.SDK_INT);
        if (manufacturer.contains("xiaomi")) {
            return XiaomiUtils.getStatusBarOffset(context);
        }
        return 0;
    }
}
