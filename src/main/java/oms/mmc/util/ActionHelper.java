package oms.mmc.util;

import android.app.Activity;
import android.content.Context;

import kotlin.Unit;

/** The online parameter's page for a paid order (DaoLiangUtils.check) under the name the lamp detail pages use. */
public final class ActionHelper {
    private ActionHelper() {
    }

    public interface ActionCallback {
        void onAction(Context context, String action);
    }

    public static void fetchAction(Activity activity, final ActionCallback callback) {
        DaoLiangUtils.check(activity, (context, url) -> {
            callback.onAction(context, url);
            return Unit.INSTANCE;
        });
    }
}
