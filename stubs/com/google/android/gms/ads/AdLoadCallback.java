/* Stand-in for Google Mobile Ads (play-services-ads), which is not served: no ad ever fills; loads report a no-fill error. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {}

    public void onAdFailedToLoad(LoadAdError loadAdError) {}

    /** Reports the no-fill that ends every load here, on the main thread as the SDK does. */
    public static void failLater(AdLoadCallback<?> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(LoadAdError.noFill()));
    }
}
