package unit;

import android.content.Context;

/** Size conversions of the weather views. */
public final class UnitUtils {
    private UnitUtils() {
    }

    /** [dp] density-independent pixels in pixels of [context]'s screen, rounded. */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
