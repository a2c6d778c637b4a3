package oms.mmc.util;

import android.app.Activity;
import android.content.Context;

import kotlin.Unit;

/** The online parameter's page for a paid order (DaoLiangUtils.check) under the name the lamp detail page uses. */
public final class MmcUtil {
    private MmcUtil() {
    }

    public interface ActionCallback {
        void onResult(Context context, String url);
    }

    public static void fetchUrl(Activity activity, final ActionCallback callback) {
        DaoLiangUtils.check(activity, (context, url) -> {
            callback.onResult(context, url);
            return Unit.INSTANCE;
        });
    }
}
