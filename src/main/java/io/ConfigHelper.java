package io;

import android.content.Context;

import app.promo.OnlineParams;

/** The online parameters ({@link OnlineParams}) under the name the prayer table reads them. */
public final class ConfigHelper {
    private static final ConfigHelper INSTANCE = new ConfigHelper();

    private ConfigHelper() {
    }

    public static ConfigHelper getInstance() {
        return INSTANCE;
    }

    public String getString(Context context, String key, String defaultValue) {
        return OnlineParams.getInstance().getParamWithContext(context, key, defaultValue);
    }
}
