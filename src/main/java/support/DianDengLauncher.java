package support;

import android.content.Context;

import oms.mmc.fortune.utils.LingFuNavigator;

/** The charm pages opened from the charms' own page, as LingFuNavigator opens them. */
public final class DianDengLauncher {
    private DianDengLauncher() {
    }

    public static void launchHuaFu(Context context, int type, int id, String fuId) {
        LingFuNavigator.launchHuaFu(context, type, id, fuId);
    }

    public static void launchFromSource(Context context, int from) {
        LingFuNavigator.launchFromSource(context, from);
    }
}
