/*
 * JavaScript bridge whose methods are called by page scripts and passed on to the callback held by
 * the base class. Each void method posts its work to the UI thread with runOnUiThread. The work is
 * forwarded only when that callback also implements WebJsCallback; otherwise the call is dropped.
 * isLogin answers directly on the calling thread and returns false in that case.
 */
package com.velviria.almanac.base.web;

import android.webkit.JavascriptInterface;

import oms.mmc.web.MMCJsCallJava;
import oms.mmc.web.MMCWebInterface;

/**
 * jS交互；封装了一些额外的方式
 */
public class WebJavascript extends MMCJsCallJava implements WebJsCallback {

    public WebJavascript(MMCWebInterface mmcWebInterface) {
        super(mmcWebInterface);
    }

    @Override
    @JavascriptInterface
    public void MMCCopy(final String json) {
        // JavaScript interface calls arrive on a WebView background thread, so the work is posted
        // to the UI thread before it can touch views or the clipboard.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mJsCallJavaCallBack is read when the runnable runs, not when the call arrives.
                if (mJsCallJavaCallBack instanceof WebJsCallback) {
                    ((WebJsCallback) mJsCallJavaCallBack).MMCCopy(json);
                }
            }
        });
    }


    @Override
    public void MMCLogin(final String json, final String callBackName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mJsCallJavaCallBack instanceof WebJsCallback) {
                    ((WebJsCallback) mJsCallJavaCallBack).MMCLogin(json, callBackName);
                }
            }
        });
    }

    @Override
    public boolean isLogin() {
        // Unlike the other methods, this one is not posted to the UI thread, because it must
        // return its answer synchronously.
        return mJsCallJavaCallBack instanceof WebJsCallback && ((WebJsCallback) mJsCallJavaCallBack).isLogin();
    }

    @Override
    @JavascriptInterface
    public void onClickYueyun(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mJsCallJavaCallBack instanceof WebJsCallback) {
                    ((WebJsCallback) mJsCallJavaCallBack).onClickYueyun();
                }
            }
        });
    }

    @Override
    public void reLogin() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mJsCallJavaCallBack instanceof WebJsCallback) {
                    ((WebJsCallback) mJsCallJavaCallBack).reLogin();
                }
            }
        });
    }

    @Override
    @JavascriptInterface
    public void saveImage(final String base64){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mJsCallJavaCallBack instanceof WebJsCallback) {
                    ((WebJsCallback) mJsCallJavaCallBack).saveImage(base64);
                }
            }
        });
    }

    @Override
    @JavascriptInterface
    public void MMCCopy(final String json, final String callBackName) {
        // Forwards both the JSON and the callback name unchanged on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mJsCallJavaCallBack instanceof WebJsCallback) {
                    ((WebJsCallback) mJsCallJavaCallBack).MMCCopy(json, callBackName);
                }
            }
        });
    }
}
