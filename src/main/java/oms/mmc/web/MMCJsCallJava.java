/*
 * Forwards each call a web page makes through the JavaScript interface to the MMCWebInterface
 * given at construction; that callback and a main-looper Handler are its only state. Every method
 * carries @JavascriptInterface, since a WebView exposes only annotated public methods to page
 * script. Void methods pass through runOnUiThread so the callback may touch views. Methods
 * returning a String call the callback on the WebView's calling thread, because the page's script
 * receives the value synchronously. Overloads with a callBackID pass the id on unchanged, and what
 * answers it is up to the callback.
 */
package oms.mmc.web;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * The object a web page reaches as JavaScript (AlcWebBrowserActivity adds it to its WebView): each call is handed to
 * the bridge (a WebJsBridge); calls that answer nothing run on the main thread, those that answer a value run at once.
 */
public class MMCJsCallJava implements MMCWebInterface {
    /**
     * Receives every call; protected so subclasses that add bridge methods can forward to it too.
     * It is not null-checked here, so a null callback makes each bridge call throw.
     */
    protected final MMCWebInterface mJsCallJavaCallBack;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread built
     * this object.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MMCJsCallJava(MMCWebInterface callback) {
        mJsCallJavaCallBack = callback;
    }

    /**
     * Runs inline when already on the main thread, so main-thread callers are not deferred;
     * otherwise it posts, and the page's JavaScript call returns before the callback runs, in
     * main-queue order with other posted work.
     */
    protected void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else handler.post(runnable);
    }

    @Override
    @JavascriptInterface
    public void postMessage(final String data) {
        // data is captured in the lambda and reaches the callback unchanged, after the page's call
        // has already returned.
        runOnUiThread(() -> mJsCallJavaCallBack.postMessage(data));
    }

    @Override
    @JavascriptInterface
    public void MMCShare(final String data) {
        runOnUiThread(() -> mJsCallJavaCallBack.MMCShare(data));
    }

    @Override
    @JavascriptInterface
    public void MMCShare(final String data, final String callBackID) {
        // The callBackID travels with the data; any answer to the page must come later from the
        // callback, since this method returns nothing.
        runOnUiThread(() -> mJsCallJavaCallBack.MMCShare(data, callBackID));
    }

    @Override
    @JavascriptInterface
    public String MMCGetCommonParams() {
        // Not posted: the page's script waits for this String, and a posted runnable could not
        // hand it back. The callback therefore runs on the WebView's bridge thread, not the main
        // one.
        return mJsCallJavaCallBack.MMCGetCommonParams();
    }

    @Override
    @JavascriptInterface
    public String MMCGetCommonParams(final String callBackID) {
        return mJsCallJavaCallBack.MMCGetCommonParams(callBackID);
    }

    @Override
    @JavascriptInterface
    public void MMCCloseWindow() {
        runOnUiThread(() -> mJsCallJavaCallBack.MMCCloseWindow());
    }

    @Override
    @JavascriptInterface
    public void MMCCloseWindow(final String callBackID) {
        runOnUiThread(() -> mJsCallJavaCallBack.MMCCloseWindow(callBackID));
    }

    @Override
    @JavascriptInterface
    public void MMCRegist() {
        runOnUiThread(() -> mJsCallJavaCallBack.MMCRegist());
    }

    @Override
    @JavascriptInterface
    public void MMCRegist(final String callBackID) {
        runOnUiThread(() -> mJsCallJavaCallBack.MMCRegist(callBackID));
    }

    @Override
    @JavascriptInterface
    public void MMCLogin() {
        runOnUiThread(() -> mJsCallJavaCallBack.MMCLogin());
    }

    @Override
    @JavascriptInterface
    public void MMCLogin(final String callBackID) {
        runOnUiThread(() -> mJsCallJavaCallBack.MMCLogin(callBackID));
    }

    @Override
    @JavascriptInterface
    public void MMCLogout() {
        runOnUiThread(() -> mJsCallJavaCallBack.MMCLogout());
    }

    @Override
    @JavascriptInterface
    public void MMCGoto(final String data) {
        runOnUiThread(() -> mJsCallJavaCallBack.MMCGoto(data));
    }

    @Override
    @JavascriptInterface
    public void MMCGoto(final String data, final String callBackID) {
        runOnUiThread(() -> mJsCallJavaCallBack.MMCGoto(data, callBackID));
    }

    @Override
    @JavascriptInterface
    public void MMCComment() {
        runOnUiThread(() -> mJsCallJavaCallBack.MMCComment());
    }

    @Override
    @JavascriptInterface
    public void MMCComment(final String callBackID) {
        runOnUiThread(() -> mJsCallJavaCallBack.MMCComment(callBackID));
    }

    @Override
    @JavascriptInterface
    public void MMCOpenWindow(final String data) {
        runOnUiThread(() -> mJsCallJavaCallBack.MMCOpenWindow(data));
    }

    @Override
    @JavascriptInterface
    public void MMCOpenWindow(final String data, final String callBackID) {
        runOnUiThread(() -> mJsCallJavaCallBack.MMCOpenWindow(data, callBackID));
    }

    @Override
    @JavascriptInterface
    public void MMCDailySign(final String data) {
        runOnUiThread(() -> mJsCallJavaCallBack.MMCDailySign(data));
    }

    @Override
    @JavascriptInterface
    public void MMCDailySign(final String data, final String callBackID) {
        runOnUiThread(() -> mJsCallJavaCallBack.MMCDailySign(data, callBackID));
    }

    @Override
    @JavascriptInterface
    public void MMCDownLoadApp(final String data) {
        runOnUiThread(() -> mJsCallJavaCallBack.MMCDownLoadApp(data));
    }

    @Override
    @JavascriptInterface
    public void MMCLocalNotification(final String data) {
        runOnUiThread(() -> mJsCallJavaCallBack.MMCLocalNotification(data));
    }

    @Override
    @JavascriptInterface
    public void MMCLocalNotification(final String data, final String callBackID) {
        runOnUiThread(() -> mJsCallJavaCallBack.MMCLocalNotification(data, callBackID));
    }

    @Override
    @JavascriptInterface
    public String MMCOnlineGetUserInfo(final String data) {
        // Also runs on the calling thread for the same reason; whatever string the callback
        // returns is what the page's call evaluates to.
        return mJsCallJavaCallBack.MMCOnlineGetUserInfo(data);
    }

    @Override
    @JavascriptInterface
    public String MMCOnlineGetUserInfo(final String data, final String callBackID) {
        return mJsCallJavaCallBack.MMCOnlineGetUserInfo(data, callBackID);
    }

    @Override
    @JavascriptInterface
    public void MMCOnlineUserInfo(final String data) {
        runOnUiThread(() -> mJsCallJavaCallBack.MMCOnlineUserInfo(data));
    }

    @Override
    @JavascriptInterface
    public void MMCOnlineUserInfo(final String data, final String callBackID) {
        runOnUiThread(() -> mJsCallJavaCallBack.MMCOnlineUserInfo(data, callBackID));
    }

    @Override
    @JavascriptInterface
    public void MMCOnlinePay(final String data) {
        runOnUiThread(() -> mJsCallJavaCallBack.MMCOnlinePay(data));
    }

    @Override
    @JavascriptInterface
    public void MMCOnlinePay(final String data, final String callBackID) {
        runOnUiThread(() -> mJsCallJavaCallBack.MMCOnlinePay(data, callBackID));
    }

    @Override
    @JavascriptInterface
    public String getAppInfo() {
        return mJsCallJavaCallBack.getAppInfo();
    }

    @Override
    @JavascriptInterface
    public String getAppInfo(final String callBackID) {
        // If the callback keeps MMCWebInterface's default for this overload, the page receives an
        // empty string.
        return mJsCallJavaCallBack.getAppInfo(callBackID);
    }

    @Override
    @JavascriptInterface
    public String getDeviceInfo() {
        return mJsCallJavaCallBack.getDeviceInfo();
    }

    @Override
    @JavascriptInterface
    public String getDeviceInfo(final String callBackID) {
        return mJsCallJavaCallBack.getDeviceInfo(callBackID);
    }

    @Override
    @JavascriptInterface
    public String getUserInfo() {
        return mJsCallJavaCallBack.getUserInfo();
    }

    @Override
    @JavascriptInterface
    public String getUserInfo(final String callBackID) {
        return mJsCallJavaCallBack.getUserInfo(callBackID);
    }

    @Override
    @JavascriptInterface
    public String getLastUserInfoFromApp() {
        return mJsCallJavaCallBack.getLastUserInfoFromApp();
    }

    @Override
    @JavascriptInterface
    public String getLastUserInfoFromApp(final String callBackID) {
        return mJsCallJavaCallBack.getLastUserInfoFromApp(callBackID);
    }

    @Override
    @JavascriptInterface
    public void showAd() {
        // Posted like the other void calls, so the callback is free to show views.
        runOnUiThread(() -> mJsCallJavaCallBack.showAd());
    }
}
