package mmc.fortunetelling.pray.qifutai.util;

import android.content.Context;

import oms.mmc.util.SpUtils;

/** The user's prayer-table state kept in the app's preferences: whether a gift pack waits to be seen. */
public final class UserPrefs {
    private UserPrefs() {
    }

    public static void saveGiftState(Context context, boolean state) {
        SpUtils.INSTANCE.put(context, "qifutai_gift_state", state);
    }
}
