package pc;

import android.app.Activity;

import com.velviria.almanac.base.util.ScreenUtil;

/** The status bar's height (ScreenUtil's) under the name the treasure pavilion's pages call it by. */
public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    public static int getHeight(Activity activity) {
        return ScreenUtil.getStatusBarHeight(activity);
    }
}
