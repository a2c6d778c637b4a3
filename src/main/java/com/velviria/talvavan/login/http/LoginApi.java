package com.velviria.talvavan.login.http;

import android.content.Context;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.talvavan.pay.http.HeaderBuilder;
import com.velviria.almanac.base.api.ApiClient;

import http.HttpClient;

/**
 * The requests of the app's own account server: register, log in, log out, token refresh and the
 * signed-in user. Each request is signed (HeaderBuilder) over its method and path; answers go to
 * the caller's callback, whose success body is {"code":0,"data":{...}}.
 */
public final class LoginApi {
    private static final String REGISTER = "/auth/user/register";
    private static final String LOGIN = "/auth/user/login";
    private static final String LOGOUT = "/auth/user/logout";
    private static final String REFRESH = "/auth/token/refresh";
    private static final String USER_INFO = "/auth/user/info";

    private LoginApi() {
    }

    /** The account server's URL of a path (the API host, or the setting app.server.url). */
    public static String buildUrl(String path) {
        return ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + path;
    }

    public static String getAppSecret() {
        return HeaderBuilder.getSignKey();
    }

    private static <R extends Request<String, R>> R signed(R request, String path) {
        request.headers(HeaderBuilder.build(getAppSecret(), request.getMethod().toString(), path));
        return request;
    }

    private static PostRequest<String> post(String path) {
        return signed(HttpClient.<String>post(buildUrl(path)), path);
    }

    private static GetRequest<String> get(String path, String token) {
        return signed(HttpClient.<String>get(buildUrl(path)), path).headers("access_token", token);
    }

    /** Log in with a user name (or email) or a phone number and a password. */
    public static void login(Context context, boolean isPhone, String account, String pwd, StringCallback callback) {
        post(LOGIN).params(isPhone ? "phone" : "username", account).params("password", pwd).execute(callback);
    }

    public static void loginByPhone(String phone, String pwd, StringCallback callback) {
        login(null, true, phone, pwd, callback);
    }

    /** Create an account; the answer carries the new account's tokens. */
    public static void register(Context context, String account, String pwd, String verifyCode, boolean isPhone,
                                StringCallback callback) {
        post(REGISTER).params(isPhone ? "phone" : "username", account).params("password", pwd)
                .params("code", verifyCode).execute(callback);
    }

    public static void registerByPhone(Context context, String phone, String code, String pwd, StringCallback callback) {
        register(context, phone, pwd, code, true, callback);
    }

    /** The user of an access token. */
    public static void fetchUserInfo(Context context, String token, StringCallback callback) {
        get(USER_INFO, token).cacheMode(CacheMode.NO_CACHE).execute(callback);
    }

    public static void requestUserInFo(Context context, String token, StringCallback callback) {
        fetchUserInfo(context, token, callback);
    }

    /** The signed-in user again, under the given cache rule. */
    public static void refreshUser(Context context, CacheMode cacheMode, int retryCount, StringCallback callback) {
        get(USER_INFO, user.UserManager.getInstance().getToken()).cacheMode(cacheMode).retryCount(retryCount)
                .execute(callback);
    }

    /** New tokens for a refresh token; the old ones stop working. */
    public static void refreshToken(String refreshToken, StringCallback callback) {
        post(REFRESH).params("refresh_token", refreshToken).execute(callback);
    }

    /** Tells the server that the token's sign-in has ended. */
    public static void syncLogin(Context context, String token) {
        post(LOGOUT).headers("access_token", token).execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
            }
        });
    }
}
