/*
 * Wraps a SplashAdBean and converts it to and from a JSON string through IJsonable. toJson writes
 * status at the top level and the remaining ad fields under "body"; toBean reads the same keys
 * back into the existing bean and returns this. Failures in either direction are logged with
 * AppConfig.logError instead of thrown.
 */
package com.velviria.almanac.main.splash.api;

import android.text.TextUtils;

import com.velviria.almanac.modelnterface.comment.IJsonable;

import analytics2.JsonUtils;

import oms.mmc.util.AppConfig;

import org.json.JSONObject;

import splashad.SplashAdBean;

/*
 * Stored as {"status": ..., "body": {...}} with the ad fields inside "body".
 */
public class SplashADWrapper implements IJsonable<SplashADWrapper> {
    /**
     * Public and non-final, so outside code can replace or null it; isValid guards against the
     * null case.
     */
    public SplashAdBean mAdBean;

    public SplashADWrapper() {
        mAdBean = new SplashAdBean();
    }

    public boolean isValid() {
        return mAdBean != null;
    }

    @Override
    public String toJson() {
        // A null bean yields null rather than an empty JSON string.
        if (isValid()) {
            try {
                JSONObject body = new JSONObject();
                body.put("show_time", mAdBean.showTime);
                body.put("begin_time", mAdBean.beginTime);
                body.put("expires_time", mAdBean.expiresTime);
                body.put("img", mAdBean.img);
                body.put("link", mAdBean.link);
                body.put("is_close", mAdBean.isClose);
                body.put("id", mAdBean.id);
                body.put("title", mAdBean.title);
                body.put("req_time", mAdBean.reqTime);
                body.put("path", mAdBean.path);
                body.put("req_count", mAdBean.reqCount);

                JSONObject object = new JSONObject();
                object.put("status", mAdBean.status);
                object.put("body", body);

                return object.toString();
            } catch (Exception e) {
                AppConfig.logError("[SplashADWrapper] toJson is error = " + e.toString());
            }
        }
        // Null comes back both for a null bean and when building the JSON failed.
        return null;
    }

    @Override
    public SplashADWrapper toBean(String json) {
        // A null or empty string leaves the bean untouched and still returns this.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObj = JsonUtils.parseObject(json);
                // If "body" is missing, bodyObj is null and the first body read throws; the catch
                // logs it, status has already been set, and the other fields keep their old
                // values.
                JSONObject bodyObj = jsonObj.optJSONObject("body");

                // opt getters return defaults for absent keys, so missing fields are overwritten:
                // {"status":1,"body":{}} sets status 1, showTime 0, img "" and isClose false.
                mAdBean.status = jsonObj.optInt("status");
                mAdBean.showTime = bodyObj.optInt("show_time");
                mAdBean.beginTime = bodyObj.optLong("begin_time");
                mAdBean.expiresTime = bodyObj.optLong("expires_time");
                mAdBean.img = bodyObj.optString("img");
                mAdBean.link = bodyObj.optString("link");
                mAdBean.isClose = bodyObj.optBoolean("is_close");
                mAdBean.id = bodyObj.optInt("id");
                mAdBean.title = bodyObj.optString("title");
                mAdBean.reqTime = bodyObj.optLong("req_time");
                mAdBean.path = bodyObj.optString("path");
                mAdBean.reqCount = bodyObj.optInt("req_count");
            } catch (Exception e) {
                AppConfig.logError("[SplashADWrapper] toBean is error = " + e.toString());
            }
        }
        // Always returns this, mutated in place, even when parsing failed partway.
        return this;
    }
}
