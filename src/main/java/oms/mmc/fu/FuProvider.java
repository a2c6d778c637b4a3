package oms.mmc.fu;

import android.content.Context;

import com.velviria.almanac.utils.Utils;

/** The charms module within the app: the app's context and the module's settings ({@link FyAppConfig}). */
public final class FuProvider {
    private static final FuProvider INSTANCE = new FuProvider();

    public static FuProvider getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return Utils.getContext();
    }

    public FyAppConfig getConfig() {
        return FyAppConfig.getInstance();
    }
}
