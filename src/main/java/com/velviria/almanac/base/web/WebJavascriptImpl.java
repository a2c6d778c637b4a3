/*
 * Handles page-to-app requests from a WebView: copying text, login and user-info hand-off, image
 * saving, in-app navigation, app info and in-app purchase. It extends the shared bridge base,
 * which supplies mContext, mWebView and mIntentParams. It also implements WebJsCallback, so the
 * forwarding bridge can reach it on the UI thread. Login state comes from UserManager; gotoLogin
 * and jsCallBackName are public and stay set after a login starts. Image saving first requests
 * permissions through the launcher, then loads a bitmap with Glide and writes it with ImageSaver.
 */
package com.velviria.almanac.base.web;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import app.nav.ModuleNavigator;

import payment.PayCallback;
import payment.PayManager;
import gmpay.GmProductUtil;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.billingclient.api.Purchase;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.talvavan.pay.bean.GmProductDetails;
import com.talvavan.pay.model.PayParams;
import com.velviria.almanac.base.R;
import com.velviria.almanac.expansion.AppExtKt;
import com.velviria.almanac.system.CityResultLauncher;
import com.velviria.almanac.util.ImageSaver;
import com.velviria.almanac.utils.Utils;

import sharedata.ShareImage;


import android.content.Intent;
import android.net.Uri;

import analytics2.EventTracker;

import user.UserManager;

import java.lang.ref.WeakReference;

import oms.mmc.util.AppInfoUtils;
import oms.mmc.util.LifecycleCallbacks;
import oms.mmc.web.WebIntentParams;
import oms.mmc.web.WebJsBridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * html页面,js桥接类.
 */
public class WebJavascriptImpl extends WebJsBridge implements WebJsCallback {

    private ShareImage mParams = null;
    private String mType = null;
    private String mJsCallback;
    /**
     * Name of the page function that receives user info. Every MMCLogin call overwrites it,
     * including with null.
     */
    public String jsCallBackName;
    /**
     * Set to true when a login flow is started; nothing in this class clears it.
     */
    public boolean gotoLogin = false;
    /**
     * Main-looper handler, so toasts from Glide callbacks, which may run off the main thread, are
     * shown on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CityResultLauncher permissionLauncher;
    /**
     * Held weakly so a pending permission or download callback does not keep a finished activity
     * alive. saveImage handles the cleared case.
     */
    private final WeakReference<Activity> weakActivity;

    public WebJavascriptImpl(
            CityResultLauncher permissionLauncher,
            FragmentActivity context,
            Class<?> homeCls,
            WebView webView,
            WebIntentParams webIntentParams
    ) {
        super(context, homeCls, webView, webIntentParams);
        this.permissionLauncher = permissionLauncher;
        this.weakActivity = new WeakReference<>(context);
    }

    private void toast(@StringRes int resId) {
        handler.post(() -> AppExtKt.showAppToastRes(resId));
    }

    /**
     * Builds a non-cancelable wait dialog; the caller is responsible for showing and dismissing
     * it.
     */
    public Dialog getWaitDialog() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.almanac_dialog_wait_layout, null);
        Dialog dialog = new Dialog(mContext, R.style.OMSMMCTRANSLUCENTDialog);
        dialog.setContentView(rootView);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void MMCCloseWindow(String json) {
        super.MMCCloseWindow(json);
        // The hosting activity is finished after the base class has handled the close request.
        mContext.finish();
    }

    @Override
    public void MMCCopy(String json) {
        // Delegates with a null callback name; the copy logic does not use the name.
        MMCCopy(json, null);
    }

    @Override
    public void MMCCopy(String json, String s) {
        // Null or empty JSON is ignored, and no copy event is tracked.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            EventTracker.onCopyClick(mContext);
            JSONObject object = new JSONObject(json);
            // Only the title field is copied, e.g. {"title":"abc"} puts abc on the clipboard; a
            // missing title copies an empty string.
            String content = object.optString("title");
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(content);
            Toast.makeText(mContext, R.string.alc_tips_copy_ok, Toast.LENGTH_SHORT).show();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void MMCShare(String json, String s) {

    }

    @Override
    public void MMCLogin(String callBackName) {
        // Runs the base handling first, then the two-argument version with no JSON.
        super.MMCLogin(callBackName);
        MMCLogin(null, callBackName);
    }

    @Override
    public void MMCLogin(String json, String jsCallBackName) {
        this.jsCallBackName = jsCallBackName;
        // If the user is logged in, the page function is called at once with the user-info JSON,
        // e.g. name cb produces javascript:cb({...}). Otherwise the login flow starts and no page
        // function is called now.
        if (UserManager.getInstance().isLogin()) {
            if (!TextUtils.isEmpty(this.jsCallBackName)) {
                mWebView.evaluateJavascript("javascript:" + this.jsCallBackName + "(" + WebUserInfo.getUserInfoJson(mContext) + ")", null);
            }
        } else {
            gotoLogin = true;
            UserManager.getInstance().getLoginHelper().login(mContext);
        }
    }

    @Override
    public boolean isLogin() {
        return UserManager.getInstance().isLogin();
    }

    @Override
    public void reLogin() {
        // Starts login and finishes the hosting activity without waiting for the login result.
        UserManager.getInstance().getLoginHelper().login(mContext);
        mContext.finish();
    }

    @Override
    public void saveImage(String url) {
        String[] permissions;
        // Same permission choice as the long-press save: READ_MEDIA_IMAGES from API 33, the two
        // external-storage permissions below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        } else {
            permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
        permissionLauncher.request(permissions, result -> {
            // The activity is read from the weak reference only when the result arrives; if it has
            // gone, only the storage message is shown.
            Activity context = weakActivity.get();
            String message = Utils.getContext().getString(R.string.base_permission_store);
            if (context == null) {
                AppExtKt.showAppToast(message);
                return;
            }
            if (result == null) return;
            // On denial, the rationale is shown only when the result says one should be; otherwise
            // the method returns without a message.
            if (!result.isGranted()) {
                if (result.shouldShowRationale(context)) {
                    result.showRationale(context, message);
                }
                return;
            }
            // One leading and one trailing double quote are removed before loading.
            String image = url.replaceAll("^\"|\"$", "");
            // The image is loaded as a decoded Bitmap, so ImageSaver receives pixels and writes
            // them under the generated IMG_ name.
            Glide.with(context).asBitmap().load(image).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e,
                                            Object model,
                                            Target<Bitmap> target,
                                            boolean isFirstResource) {
                    toast(R.string.lingji_web_photo_fail);
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource,
                                               Object model,
                                               Target<Bitmap> target,
                                               DataSource dataSource,
                                               boolean isFirstResource) {
                    try {
                        String imgUrl = String.format("IMG_%s.jpg", System.currentTimeMillis());
                        ImageSaver.saveImage(context, resource, imgUrl);
                        toast(R.string.lingji_save_path);
                    } catch (Throwable throwable) {
                        toast(R.string.lingji_web_photo_fail);
                    }
                    // Returning true marks the bitmap as consumed, so no target receives it.
                    return true;
                }
            }).submit();
        });
    }

    @Override
    protected void v3GmPay(String orderId, String sku) {
        Context context = mContext;
        // Pay params are built from the intent's share text and the order id. A non-empty return
        // URL from the intent is stored as the user id.
        PayParams payParams = PayParams.genPayParams(mIntentParams.getShareText(), orderId);
        if (!TextUtils.isEmpty(mIntentParams.getReturnUrl())) {
            payParams.setUserId(mIntentParams.getReturnUrl());
        }
        // Product ids are prefixed, so sku abc becomes online_abc.
        sku = "online_" + sku;
        payParams.setOrderId(orderId);
        payParams.setSku(sku);
        PayManager.getInstance().pay(mContext, payParams, new PayCallback() {
            @Override
            public void onSuccess(String s, Purchase purchase, GmProductDetails gmProductDetails) {
                AdjustEvent adjustEvent = new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN");
                // The second price element is divided by one million before being used as revenue,
                // e.g. 4990000 becomes 4.99. The first element is passed as the currency.
                adjustEvent.setRevenue(GmProductUtil.getPriceInfo(gmProductDetails).getSecond() / 1000000f, GmProductUtil.getPriceInfo(gmProductDetails).getFirst());
                // The order id is sent as the bridge order id and the purchase order id joined by
                // #, e.g. 123#GPA.1.
                adjustEvent.setOrderId(s + "#" + purchase.getOrderId());
                Adjust.trackEvent(adjustEvent);
                Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String s) {
                Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(mContext, "支付取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClickYueyun() {
        // The listing is opened only when package com.android.vending is installed; otherwise the
        // click does nothing.
        if (AppInfoUtils.getPackageInfo(mContext, "com.android.vending") != null) {
            String YUEYUN_URL = "https://play.google.com/store/apps/details?id=com.example.fortuneapp";
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(YUEYUN_URL)));
        }
    }

    @Override
    @SuppressWarnings("unused")
    public String getUserInfo() {
        return WebUserInfo.getUserInfoJson(mContext);
    }

    @Override
    public String getAppInfo() {
        JSONObject object = new JSONObject();
        try {
            // pluginid joins the share text and the package name with @, e.g. share text s1 and
            // package p give s1@p.
            object.put("pluginid", mIntentParams.getShareText() + "@" + mContext.getPackageName());
            object.put("appname", "顺历");
            object.put("appversion", AppInfoUtils.getVersionName(mContext));
            object.put("module_code", "10209");
            object.put("ltvId", LifecycleCallbacks.getInstance().getLtvId(mContext));
            object.put("visitorId", LifecycleCallbacks.getInstance().getVisitorId(mContext));
        } catch (JSONException e) {
            e.printStackTrace();
            // If any put fails, an empty string is returned instead of partial JSON.
            return "";
        }
        return object.toString();
    }

    @Override
    public void MMCGoto(String json, String jsCallBackName) {
        if (TextUtils.isEmpty(json)) return;
        try {
            JSONObject o = new JSONObject(json);
            // Only gotoType 0 is handled, which is also the default when the key is absent; its
            // extraParams object is passed as a string to ModuleNavigator. Other types are
            // ignored. A missing extraParams throws a JSONException, which is logged.
            int type = o.optInt("gotoType", 0);
            if (type == 0) {// 路由

                JSONObject extraData = o.getJSONObject("extraParams");
                ModuleNavigator.navigate(mContext, extraData.toString(), false);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getJsCallback() {
        return mJsCallback;
    }

    public void resetJsCallback() {
        mJsCallback = null;
    }

}
