package app.device;

import android.content.Context;

/** The status bar's height on Xiaomi systems, which lay the transparent status bar over the content. */
public class XiaomiUtils {

    public static int getStatusBarOffset(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
