/*
 * Shows a loading layout and asks the Google Mobile Ads AdLoader for one unified native ad. The ad
 * that arrives is kept in a field so it can be destroyed when a newer one replaces it or when the
 * activity is destroyed. onCreate sets the layout before starting the request, because the load
 * callback looks up a view from that layout.
 */
package com.talvavan.elrevan.lib.system.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import oms.mmc.app.BaseMMCActivity;
import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

public class GoogleWatchVideoAdActivity extends BaseMMCActivity {

    /**
     * Written only by the load callback and read in onDestroy. Since the old ad is destroyed
     * before this field is reassigned, at most one ad object is held at a time.
     */
    private UnifiedNativeAd nativeAd;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_watch_video_ad);
        progressBar = findViewById(R.id.WatchAd_loading);
        loadNativeAd();
    }

    private void loadNativeAd() {
        // The ad unit id is read from string resources rather than written in code.
        String adId = getActivity().getResources().getString(R.string.google_admob_native_unit_id_exit);
        AdLoader adLoader = new AdLoader.Builder(this, adId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // 销毁之前加载的广告对象
                        if (nativeAd != null) {
                            nativeAd.destroy();
                        }
                        nativeAd = unifiedNativeAd;
                        FrameLayout adFrameLayout = findViewById(R.id.WatchAd_flContainer);
                    }
                })
                .withAdListener(new AdListener() {
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();

        // The request runs asynchronously, and its result comes back later through the listener
        // registered on the builder above.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onDestroy() {
        // This stays null if no ad arrived before the activity closed, so the check avoids calling
        // destroy on nothing.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

}
