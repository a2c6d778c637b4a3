/* Stand-in for Google Mobile Ads (play-services-ads), which is not served: no ad ever fills; loads report a no-fill error. */
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public abstract void destroy();
}
