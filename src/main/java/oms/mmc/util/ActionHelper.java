package oms.mmc.util;

import android.app.Activity;
import android.content.Context;

/** The online parameter's page for a paid order (DaoLiangUtils.check) under the name the group lamp page uses. */
public final class ActionHelper {
    private ActionHelper() {
    }

    public interface ActionCallback {
        void onAction(Context context, String action);
    }

    public static void fetchAction(Activity activity, final ActionCallback callback) {
        MmcUtil.fetchUrl(activity, callback::onAction);
    }
}
