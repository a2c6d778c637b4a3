package io;

import android.content.Context;

import oms.mmc.util.PrefsUtil;

/** The online parameters kept on the device (PrefsUtil), read under the name the lamp pages use. */
public final class PrefsHelper {
    private static final PrefsHelper INSTANCE = new PrefsHelper();

    private PrefsHelper() {
    }

    public static PrefsHelper getInstance() {
        return INSTANCE;
    }

    public String getString(Context context, String key, String defaultValue) {
        return PrefsUtil.getString(key, defaultValue);
    }
}
