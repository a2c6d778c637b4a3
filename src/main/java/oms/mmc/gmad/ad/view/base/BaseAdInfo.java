package oms.mmc.gmad.ad.view.base;

import android.view.View;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;

import oms.mmc.gmad.utils.GMLog;

/**
 * One ad of one network in an ad view's waterfall: it requests its ad, shows or inflates it once
 * loaded, and reports every step to the view through AdCallbackListener.
 */
public abstract class BaseAdInfo {

    /** What an ad reports to the view that holds it. */
    public interface AdCallbackListener {
        void onLoadAdView(BaseAdInfo adInfo, View rootView);

        void onAdLoadFailed(BaseAdInfo adInfo, int requestType, int code, String msg);

        void onLoadSuccess(BaseAdInfo adInfo);

        void onClickClose(BaseAdInfo adInfo);

        void onAdFinish(BaseAdInfo adInfo, boolean isForce);

        void onAdShow(BaseAdInfo adInfo);

        void onAdClick(BaseAdInfo adInfo);

        void onPaidEvent(BaseAdInfo adInfo, AdapterResponseInfo adapterResponseInfo, AdValue adValue);
    }

    protected AdCallbackListener mCallback;
    /** Load only, without showing the ad once it arrives. */
    protected boolean isJustLoad;
    /** The request went out; an ad asks its network once. */
    protected boolean isStartLoad;
    /** The loaded ad was shown and is used up. */
    protected boolean mIsUsed;
    /** Asked to show or inflate before the ad arrived. */
    protected boolean mIsStillLoadingAd;
    private boolean mIsCurrentAdLoaded;

    /** The network and format code: 0..3 full screen, 10..13 feed, 20..23 banner, 30/31 app open. */
    public abstract int getCurrentType();

    public abstract void requestAd();

    public void setAdCallbackListener(AdCallbackListener callback) {
        mCallback = callback;
    }

    public void setIsJustLoad(boolean justLoad) {
        isJustLoad = justLoad;
    }

    public void setMIsCurrentAdLoaded(boolean loaded) {
        mIsCurrentAdLoaded = loaded;
    }

    public boolean isAdDataLoaded() {
        return mIsCurrentAdLoaded;
    }

    /** True when this ad has nothing it could show. */
    public boolean isUnavailable() {
        return !mIsCurrentAdLoaded;
    }

    public void setStillLoadingStatus() {
        mIsStillLoadingAd = true;
    }

    public void showAd() {}

    public void inflateAd() {}

    public void onDestroy() {
        mCallback = null;
    }

    public String simpleName() {
        return getClass().getSimpleName();
    }

    protected void logD(String msg) {
        GMLog.d(simpleName(), msg);
    }
}
