/* Stand-in for the AppLovin MAX SDK, which is not served: the SDK never initializes and no ad ever fills. */
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    /** There is no ad network to reach, so initialization never completes and the listener is not called. */
    public void initialize(AppLovinSdkInitializationConfiguration configuration, SdkInitializationListener listener) {}

    public boolean isInitialized() {
        return false;
    }
}
