package provider;

import android.content.Context;

/** The user's charms kept on the device (LingFuProvider), under the name the charms' own page holds them by. */
public final class SolarTermUtil {
    private static SolarTermUtil instance;
    private final LingFuProvider provider;

    private SolarTermUtil(LingFuProvider provider) {
        this.provider = provider;
    }

    public static synchronized SolarTermUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SolarTermUtil(LingFuProvider.getInstance(context));
        }
        return instance;
    }

    /** Reads the charms again and tells the pages that listen. */
    public void reload() {
        provider.reload();
    }
}
