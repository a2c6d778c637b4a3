package oms.mmc.util;

import android.view.View;

/** A child view found by its id (ViewFinder.findView), under the name the charm pages call. */
public final class ViewUtil {
    private ViewUtil() {
    }

    public static <T extends View> T findView(View parent, int id) {
        return ViewFinder.findView(parent, id);
    }
}
