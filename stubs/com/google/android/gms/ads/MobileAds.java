/* Stand-in for Google Mobile Ads (play-services-ads), which is not served: no ad ever fills; loads report a no-fill error. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** There is no ad network to reach: the listener hears at once that no adapter is ready. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) listener.onInitializationComplete(new InitializationStatus() {});
    }

    public static void setAppVolume(float volume) {}

    public static void setRequestConfiguration(RequestConfiguration configuration) {}
}
