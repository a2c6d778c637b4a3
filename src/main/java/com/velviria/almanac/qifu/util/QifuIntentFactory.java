/*
 * Builds intents for the qifu screens and starts them: god list, making a wish, viewing wishes and
 * progress. The start methods use startActivityForResult with the caller's request code, so
 * results come back to the calling activity. Extra keys must match exactly what each target reads:
 * MakeWishActivity gets "usergodId" and MyWishActivity gets "userGodId".
 */
package com.velviria.almanac.qifu.util;

import android.app.Activity;
import android.content.Intent;

import com.velviria.almanac.qifu.activity.GodListActivity;
import com.velviria.almanac.qifu.activity.MakeWishActivity;
import com.velviria.almanac.qifu.activity.MyWishActivity;
import com.velviria.almanac.qifu.activity.QifuProgressActivity;

public class QifuIntentFactory {

    /**
     * Carries the same extras as startMakeWish, with wishType fixed at 0, for callers that start
     * the activity themselves.
     */
    public static Intent makeWishIntent(Activity activity, int godId, long userGodId) {
        Intent intent = new Intent(activity, MakeWishActivity.class);
        intent.putExtra("godId", godId);
        intent.putExtra("usergodId", userGodId);
        intent.putExtra("wishType", 0);
        return intent;
    }

    public static Intent myWishIntent(Activity activity, long userGodId, int jintong_count) {
        Intent intent = new Intent(activity, MyWishActivity.class);
        // The key spells userGodId with a capital G, unlike the usergodId key passed to
        // MakeWishActivity.
        intent.putExtra("userGodId", userGodId);
        return intent;
    }

    public static void startGodList(Activity activity, int requestType) {
        Intent godListIntent = new Intent(activity, GodListActivity.class);
        activity.startActivityForResult(godListIntent, requestType);
    }

    /**
     * Same as startGodList but adds the new-year id and type extras for GodListActivity.
     */
    public static void startGodListForNewYear(Activity activity, int  requestType,int newYearId,int newYearType) {
        Intent godListIntent = new Intent(activity, GodListActivity.class);
        godListIntent.putExtra("qifu_newyear_id",newYearId);
        godListIntent.putExtra("qifu_newyear_type",newYearType);
        activity.startActivityForResult(godListIntent, requestType);
    }

    public static void startMakeWish(Activity activity, int godId, long userGodId, int requestType) {
        Intent makeWishIntent = new Intent(activity, MakeWishActivity.class);
        makeWishIntent.putExtra("godId", godId);
        makeWishIntent.putExtra("usergodId", userGodId);
        makeWishIntent.putExtra("wishType", 0);
        activity.startActivityForResult(makeWishIntent, requestType);
    }

    public static void startProgress(Activity activity, int requestType) {
        Intent intent = new Intent(activity, QifuProgressActivity.class);
        activity.startActivityForResult(intent, requestType);
    }

    /**
     * Sets result code 901 with an empty intent before finishing, so the caller's onActivityResult
     * should check for 901.
     */
    public static void finishWithResult(Activity activity) {
        Intent resultIntent = new Intent();
        activity.setResult(901, resultIntent);
        activity.finish();
    }
}
