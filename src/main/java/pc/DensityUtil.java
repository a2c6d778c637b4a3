package pc;

import android.content.Context;

import app.util3.DensityUtils;

/** dp to pixels (DensityUtils) under the name the treasure pavilion's pages call it by. */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }
}
