/*
 * Stand-in for the ad networks' formats that the project has no wrapper of (AdMob interstitial,
 * banner and native, Pangle, and every banner and native network), which are not served: a
 * request reports a no-fill to the ad view, on the main thread as the networks do.
 */
package oms.mmc.gmad.ad.view.base;

import android.os.Handler;
import android.os.Looper;

public final class NoFillAd extends BaseAdInfo {
    private final int type;

    public NoFillAd(int type) {
        this.type = type;
    }

    @Override
    public int getCurrentType() {
        return type;
    }

    @Override
    public void requestAd() {
        if (isStartLoad) return;
        isStartLoad = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mCallback != null) mCallback.onAdLoadFailed(this, type, 3, "No fill.");
        });
    }
}
