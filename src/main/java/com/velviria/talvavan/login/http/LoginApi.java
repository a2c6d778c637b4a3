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
    private static final String USER_UPDATE = "/auth/user/info/update";
    private static final String EXISTS = "/auth/user/exists";
    private static final String VERIFY = "/auth/user/verify";
    private static final String SEND_CODE = "/auth/code/send";
    private static final String RESET_PASSWORD = "/auth/user/password/reset";
    private static final String CHANGE_PASSWORD = "/auth/user/password/change";
    private static final String CAPTCHA_TOKEN = "/auth/captcha/token";
    private static final String CAPTCHA_IMAGE = "/auth/captcha/image";
    private static final String THIRD_CHECK = "/auth/third/check";
    private static final String THIRD_LOGIN = "/auth/third/login";
    private static final String AGREEMENT = "/auth/agreement";
    private static final String QUICK_LOGIN = "/auth/user/quick_login";
    private static final String BIND_PHONE = "/auth/user/phone/bind";
    private static final String CANCEL = "/auth/user/cancel";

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

    /** The user that a phone number logs in to (the Ziwei VIP page asks so for the signed-in user's phone). */
    public static void requestUserInfo(Context context, String phone, StringCallback callback) {
        signed(HttpClient.<String>get(buildUrl(USER_INFO)), USER_INFO).params("phone", phone).cacheMode(CacheMode.NO_CACHE)
                .execute(callback);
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

    /** A code by SMS to a phone (country code and area code as chosen), for a login or a registration. */
    public static void sendSmsCode(Context context, String countryCode, String phoneCode, String phone,
                                   boolean isPhoneLogin, StringCallback callback) {
        post(SEND_CODE).params("phone", phone).params("country_code", countryCode).params("phone_code", phoneCode)
                .params("type", isPhoneLogin ? "login" : "register").execute(callback);
    }

    /** A code by mail to an email address. */
    public static void sendEmailCode(String email, StringCallback callback) {
        post(SEND_CODE).params("email", email).execute(callback);
    }

    /** A code to an account, once its password is checked. */
    public static void sendVerifyCode(Context context, String account, String pwd, StringCallback callback) {
        post(SEND_CODE).params("account", account).params("password", pwd).execute(callback);
    }

    /** Checks the code last sent to an account. */
    public static void verifyAccount(String account, String code, StringCallback callback) {
        post(VERIFY).params("account", account).params("code", code).execute(callback);
    }

    /** Log in with a phone number and the code sent to it; the account is made on its first login. */
    public static void quickLogin(String phone, String code, StringCallback callback) {
        post(QUICK_LOGIN).params("phone", phone).params("code", code).execute(callback);
    }

    /** Binds a phone number to the signed-in account, with the code sent to that number. */
    public static void bindPhone(String token, String phone, String code, StringCallback callback) {
        post(BIND_PHONE).headers("access_token", token).params("phone", phone).params("code", code).execute(callback);
    }

    /** Deletes the signed-in account, with the code sent to it. */
    public static void cancelAccount(String token, String account, String code, StringCallback callback) {
        post(CANCEL).headers("access_token", token).params("account", account).params("code", code).execute(callback);
    }

    /** Succeeds when the account (phone or email) is registered. */
    public static void checkAccountExists(Context context, String account, StringCallback callback) {
        post(EXISTS).params("account", account).execute(callback);
    }

    /** A new password for an account, with the code sent to it. */
    public static void resetPassword(Context context, String account, boolean checkRegion, String pwd, String verifyCode,
                                     StringCallback callback) {
        post(RESET_PASSWORD).params("account", account).params("password", pwd).params("code", verifyCode)
                .execute(callback);
    }

    /** A new password for the signed-in user, with the code sent to its account. */
    public static void changePassword(Context context, String token, String pwd, String verifyCode, StringCallback callback) {
        post(CHANGE_PASSWORD).headers("access_token", token).params("password", pwd).params("code", verifyCode)
                .execute(callback);
    }

    /** Saves the signed-in user's profile. */
    public static void updateUserInfo(Context context, String token, TalvavanUserInFo userInfo, StringCallback callback) {
        post(USER_UPDATE).headers("access_token", token).params("nick_name", userInfo.getNickName())
                .params("gender", String.valueOf(userInfo.getGender())).params("birthday", String.valueOf(userInfo.getBirthday()))
                .params("timezone", String.valueOf(userInfo.getTimezone())).params("married", String.valueOf(userInfo.getMarried()))
                .params("work_status", String.valueOf(userInfo.getWorkStatus())).execute(callback);
    }

    /** The token of a new picture captcha. */
    public static void fetchCaptchaToken(Context context, StringCallback callback) {
        post(CAPTCHA_TOKEN).execute(callback);
    }

    /** The picture of a captcha token, as a data URI. */
    public static void fetchCaptchaImage(Context context, String token, StringCallback callback) {
        signed(HttpClient.<String>get(buildUrl(CAPTCHA_IMAGE)), CAPTCHA_IMAGE).params("token", token).execute(callback);
    }

    /** Whether a third-party user is bound to an account (fails with 304026 or 304017 when it is not). */
    public static void thirdLogin(Context context, ThirdUserInFo userInfo, StringCallback callback) {
        third(post(THIRD_CHECK), userInfo).execute(callback);
    }

    /** Logs a third-party user in; with an account and password it binds that account first. */
    public static void thirdPartyLogin(Context context, ThirdUserInFo userInfo, String username, String pwd,
                                       StringCallback callback) {
        third(post(THIRD_LOGIN), userInfo).params("username", username).params("password", pwd).execute(callback);
    }

    private static PostRequest<String> third(PostRequest<String> request, ThirdUserInFo userInfo) {
        return request.params("platform", String.valueOf(userInfo.getPlatform())).params("openid", userInfo.getOpenId())
                .params("email", userInfo.getEmail());
    }

    /** The user agreement shown at registration. */
    public static void fetchAgreement(Context context, StringCallback callback) {
        signed(HttpClient.<String>get(buildUrl(AGREEMENT)), AGREEMENT).execute(callback);
    }
}
