package com.talvavan.pay.http;

import android.content.Context;
import android.util.Base64;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;
import com.velviria.almanac.base.api.ApiClient;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs API requests: an x-date header and an HMAC-SHA256 Authorization over the host, the date and the request
 * line, which the server checks (a stale date fails with an "HMAC" message). The callers name the same signing
 * build, buildHeaders, createHeaders, headerParams, headerBuilder and sign.
 */
public final class HeaderBuilder {
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String SIGN_KEY = "YOUR_APP_SECRET";

    private HeaderBuilder() {
    }

    public static String getAppKey() {
        return APP_KEY;
    }

    public static String getSignKey() {
        return SIGN_KEY;
    }

    public static String getHost() {
        return ApiClient.getApiHost();
    }

    public static String getDefaultHost() {
        return ApiClient.getApiHost();
    }

    /** The full URL of a path on the API host. */
    public static String genUrl(String path) {
        return ApiClient.buildHttpsUrl(getHost()) + path;
    }

    public static String buildUrl(String path) {
        return genUrl(path);
    }

    public static HttpHeaders build(String host, String method, String path) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        String requestLine = method.toUpperCase(Locale.US) + " " + path + " HTTP/1.1";
        String signing = "host: " + host + "\nx-date: " + date + "\n" + requestLine;
        String signature;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIGN_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            signature = Base64.encodeToString(mac.doFinal(signing.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        HttpHeaders headers = new HttpHeaders();
        headers.put("x-date", date);
        headers.put("Authorization", "hmac username=\"" + APP_KEY + "\", algorithm=\"hmac-sha256\", "
                + "headers=\"host x-date request-line\", signature=\"" + signature + "\"");
        return headers;
    }

    public static HttpHeaders buildHeaders(String host, String method, String path) {
        return build(host, method, path);
    }

    public static HttpHeaders createHeaders(String host, String method, String path) {
        return build(host, method, path);
    }

    public static HttpHeaders headerParams(String host, String method, String path) {
        return build(host, method, path);
    }

    public static HttpHeaders headerBuilder(String host, String method, String path) {
        return build(host, method, path);
    }

    public static HttpHeaders sign(String host, String method, String path) {
        return build(host, method, path);
    }

    /** The app's common headers: channel, app id, platform, language and package. */
    public static HttpHeaders common(Context context) {
        HttpHeaders headers = ApiClient.getCommonHeaders();
        headers.put("mmc-package", context.getPackageName());
        return headers;
    }

    /**
     * The coupons of a user at the pay center; the scene, channel, product, module and status narrow
     * them where given (an empty value leaves them open).
     */
    public static PostRequest<Object> getCouponList(Context context, String scene, String userId, String channel,
                                                    String productId, String moduleCode, String status) {
        String path = "/pay/coupon/list";
        PostRequest<Object> request = OkGo.post(genUrl(path));
        return request.headers(common(context))
                .headers(build(getHost(), "POST", path))
                .params("scene", scene)
                .params("user_id", userId)
                .params("channel", channel)
                .params("product_id", productId)
                .params("module_code", moduleCode)
                .params("status", status);
    }

    /**
     * A page of the orders of a user (by user id, else by device id) at the pay center, of the given statuses
     * ("paid" ...); the tag names the request.
     */
    public static com.lzy.okgo.request.GetRequest<com.velviria.almanac.base.bean.PayOrderData> getOrdersReq(Context context, String tag, String deviceId, String userId,
                                                                       String productId, String[] status, String moduleCode,
                                                                       int page, int perPage) {
        String path = "/pay/order/list";
        com.lzy.okgo.request.GetRequest<com.velviria.almanac.base.bean.PayOrderData> request = OkGo.get(genUrl(path));
        return request.tag(tag).headers(common(context))
                .headers(build(getHost(), "GET", path))
                .params("device_id", deviceId)
                .params("user_id", userId == null ? "" : userId)
                .params("product_id", productId)
                .params("status", String.join(",", status))
                .params("module_code", moduleCode == null ? "" : moduleCode)
                .params("page", String.valueOf(page))
                .params("per_page", String.valueOf(perPage));
    }

    /**
     * The coupons of a user (see getCouponList), handed to the callback as a list, or null when the request failed.
     * The tag names the request; the three unnamed filters of the pay center's form are not used by the app.
     */
    public static void requestCouponList(Context context, String tag, String userId, String channel, String unused1,
                                         String unused2, String unused3, String productId, String moduleCode,
                                         String status, final com.talvavan.pay.PayCallback callback) {
        getCouponList(context, tag, userId, channel, productId, moduleCode, status).tag(tag)
                .execute(new JsonCallback(new com.google.gson.reflect.TypeToken<java.util.List<com.talvavan.pay.model.CouponModel>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<Object> response) {
                        callback.onResult(response.body());
                    }

                    @Override
                    public void onFailure(com.lzy.okgo.model.Response<Object> response) {
                        callback.onResult(null);
                    }
                });
    }
    /**
     * Binds the orders bought on this device before a login to user {@code userCenterId} at the pay center; the
     * callback hears whether the pay center took it.
     */
    public static void requestBindOrder(Context context, String tag, String userCenterId,
                                        final com.talvavan.pay.OnDataCallBack<Boolean> callback) {
        String path = "/pay/order/bind";
        com.lzy.okgo.OkGo.<String>post(genUrl(path)).tag(tag)
                .headers(common(context))
                .headers(build(getHost(), "POST", path))
                .params("device_id", oms.mmc.util.DeviceUtils.getDeviceId(context))
                .params("user_id", userCenterId)
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        callback.onCallBack(true);
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        callback.onCallBack(false);
                    }
                });
    }
}
