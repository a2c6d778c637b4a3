/* Stand-in for the AppLovin MAX SDK, which is not served: the SDK never initializes and no ad ever fills. */
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxAppOpenAd {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxAppOpenAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        MaxError.failLater(listener, adUnitId);
    }

    public boolean isReady() {
        return false;
    }

    public void showAd(String placement) {}
}
