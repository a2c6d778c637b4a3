package helper;

import android.content.Context;

import provider.LingFuProvider;

/**
 * Keeps the user's charms current while the charms' page is open: on a sign-in they are read anew, and the page hears
 * them through the provider's listeners.
 */
public final class FuServiceManager {
    private static final FuServiceManager INSTANCE = new FuServiceManager();

    private LingFuProvider provider;

    private FuServiceManager() {
    }

    public static FuServiceManager getInstance() {
        return INSTANCE;
    }

    public void start(Context context, LingFuProvider provider) {
        this.provider = provider;
    }

    public void stop(Context context) {
        provider = null;
    }

    /** A user signed in: the charms are read again (with their signatures), which the listening pages hear. */
    public void onLogin(Context context) {
        (provider != null ? provider : LingFuProvider.getInstance(context)).refresh();
    }
}
