/*
 * Holds, as one shared instance, the user identity and display switches that the lamp screens
 * read, and starts the lamp main screen. The host app sets values through setters, several of
 * which return this so calls can be chained, and the lamp UI reads them back through the matching
 * getters. Actions the lamp screens cannot perform themselves, such as opening pages, paying or
 * opening links, go through the ActionCallback the host installs with setCallback. The app id and
 * channel are not stored here but read from ApiClient on each call.
 */
package galmerio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.lamp.LampApi;

import com.talvavan.pay.model.PayParams;

import com.lzy.okgo.model.Response;

import galmerio.model.ConsecrateData;

import com.lzy.okgo.callback.StringCallback;

import config.ApiConstants;

import com.velviria.almanac.base.api.ApiClient;

/**
 * 接口的管理类
 */

public class LampManager {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static LampManager instance;
    private String userId;
    private String userName;
    private String lampId;
    /**
     * No method in this class changes it, so getLampType always returns "0".
     */
    private String lampType="0";
    private boolean enablePay=true;
    private boolean enableShare=false;
    private boolean needLogin=false;
    private boolean showHint=true;
    private boolean showBanner=true;
    private boolean showMyLamp=true;
    /**
     * Null until setCallback runs; GongYiWishActivity calls getCallback().openLamp without a null
     * check, so the host must set it before such screens open.
     */
    private ActionCallback callback;
    private String tabCount="4";

    private LampManager() {
    }

    /**
     * Synchronized on the class so two threads calling at once cannot create two instances.
     */
    public synchronized static LampManager getInstance(){
        if(instance==null){
            instance=new LampManager();
        }
        return instance;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getLampId() {
        return lampId;
    }

    public ActionCallback getCallback() {
        return callback;
    }

    /** The app's id at the lamp server (mmc_appid). */
    public String getAppId() {
        return ApiClient.getAppId();
    }

    /** The app's channel at the lamp server. */
    public String getChannelCode() {
        return ApiClient.getChannel();
    }

    public String getLampType() {
        return lampType;
    }

    public LampCallback getLampCallback() {
        return null;
    }

    public LampHandler getShareHandler() {
        return null;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the application
     * context; the lamp id travels in the "data" extra.
     */
    public void openLamp(Context context,String lampId) {
        Intent intent=new Intent(context, MDMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("data",lampId);
        context.startActivity(intent);
    }
    public void openLampAtTab(Context context,String lampId,int tabPosition){
        Intent intent=new Intent(context, MDMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("data",lampId);
        // Same launch as openLamp, with the tab index added in the "tabPosition" extra.
        intent.putExtra("tabPosition",tabPosition);
        context.startActivity(intent);
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public boolean isShowMyLamp() {
        return showMyLamp;
    }

    public boolean isShowHint() {
        return showHint;
    }

    public boolean isEnablePay() {
        return enablePay;
    }

    public boolean isEnableShare() {
        return enableShare;
    }

    public boolean isShowBanner() {
        return showBanner;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /** Keeps the count of the user's lamps, as the prayer hub's lamp list last found it. */
    public void setMyLampCount(Context context, String count) {
        // Stored as a string in preferences under "md_my_lamp_count" rather than in a field of
        // this instance.
        com.velviria.almanac.util.res.PreferenceUtil.INSTANCE.putString(context, "md_my_lamp_count", count);
    }

    public LampManager enableTracking(boolean enableTracking) {
        // Passing false leaves the ApiConstants tracking setting as it was; this method can only
        // switch tracking on.
        if(enableTracking){
            ApiConstants.enableTracking();
        }

        return this;
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    public void setShowMyLamp(boolean showMyLamp) {
        this.showMyLamp = showMyLamp;
    }

    public LampManager setShowHint(boolean showHint) {
        this.showHint = showHint;
        return this;
    }

    public LampManager setEnablePay(boolean enablePay) {
        this.enablePay = enablePay;
        return this;
    }

    public LampManager setEnableShare(boolean enableShare) {
        this.enableShare = enableShare;
        return this;
    }

    public void setShowBanner(boolean showBanner) {
        this.showBanner = showBanner;
    }

    public void loadLampData(Context context) {
        // The success callback is empty, so nothing from the response is kept here.
        LampApi.syncUserDevice(context, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
            }
        });
    }

    /**
     * Implemented by the host app; the lamp screens call these to hand off navigation, payment,
     * consecration and link opening.
     */
    public interface ActionCallback {
        void openLamp(Context context, String lampId);
        void openHome(Context context);
        void openLampAtTab(Context context, String lampId);
        /**
         * The PayCallback passed here is how the host reports the payment back to the lamp code.
         */
        void pay(Activity activity, PayParams payParams, LampManager.PayCallback payCallback);
        void consecrate(Context context, ConsecrateData data);
        void openLink(Context context, String url);
        void onPaySuccess(Activity activity);
        void openVipPage(Context context, String from);
    }
    public interface PayCallback{
    }
    public interface LampHandler {

    }

    public interface LampCallback {
    }
}
