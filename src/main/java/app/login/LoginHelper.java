/*
 * Runs the account flows of the login module: password, phone and third-party login, registration,
 * password reset and change, profile fetch and update, avatar upload, and SMS, email and picture
 * captcha codes. Each flow validates input with InputValidator, shows one shared ProgressDialog,
 * calls LoginApi and handles the reply in an anonymous callback. Most reply handlers first return
 * if the context is null or its Activity is finishing or destroyed, then dismiss the dialog. A
 * successful login goes through onLoginSuccess, which saves the decoded data and token model in
 * UserManager, fetches the profile, reports it and broadcasts the login action within the app's
 * own package. Server errors become messages through ErrorParser, and certain error codes open
 * binding, error or captcha screens instead of a toast.
 */
package app.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velviria.almanac.util.res.ToastHelper;
import com.velviria.almanac.util.res.GsonUtils;
import com.talvavan.pay.http.HeaderBuilder;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.PostRequest;
import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.base.BaseToast;
import com.velviria.talvavan.login.fragment.BingPhoneFragment;
import com.velviria.talvavan.login.fragment.LoginCommonDialogFragment;
import com.velviria.talvavan.login.fragment.SendErrorFragment;
import com.velviria.talvavan.login.http.AgreementInfo;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.velviria.talvavan.login.http.LoginApi;
import com.velviria.talvavan.login.http.LoginParser;
import com.velviria.talvavan.login.http.ThirdUserInFo;
import com.velviria.talvavan.login.http.TokenModel;
import com.velviria.talvavan.login.ui.LoginDisplayActivity;

import httpmodel.HttpResponse;

import errors.ErrorParser;

import result.ResponseCallback;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import validator.InputValidator;

import login.UserLoginListener;
import user.UserManager;

import http.HttpClient;

import app.promo.OnlineParams;
import app.promo.UmengHelper;

import httpcallback.StringCallback;

/**
 * 功能：登录 流程处理
 */


public class LoginHelper {

    /**
     * There is one dialog per helper, created by the first showLoadingDialog call and reused after
     * that. Request methods show it and their reply handlers dismiss it, so overlapping requests
     * share the same dialog.
     */
    protected ProgressDialog loadingDialog;
    /**
     * When false, a completed login finishes the hosting Activity; when true, only the
     * LoginCommonDialogFragment instances on it are dismissed.
     */
    private boolean autoFinish;

    /**
     * The default helper finishes the Activity after a login.
     */
    public LoginHelper() {
        autoFinish = false;
    }

    public LoginHelper(boolean autoFinish) {
        this.autoFinish = autoFinish;
    }

    /**
     * This is the single funnel for the login-way events sent from login and loginByThird.
     */
    private void trackEvent(String event) {
        StatReporter.trackEvent(event);
    }

    //上报当前登录用户的资料到统计
    public static void reportUserInfo(Context context, boolean fullInfo) {
        // Nothing is reported unless a user is logged in and a stored profile exists. The profile
        // read here is the one held by UserManager, not any value the caller has.
        UserManager uManager = UserManager.getInstance();
        if (!uManager.isLoggedIn()) {
            return;
        }
        TalvavanUserInFo userInFo = uManager.getUserInfo();
        if (null == userInFo) {
            return;
        }

        // 婚姻状态
        String[] values = context.getResources().getStringArray(R.array.talvavan_login_marry_array);
        // Marriage values 0, 1 and 2 index the string array directly; a value of 3 or more leaves
        // the label empty.
        String married = "";
        int m = userInFo.getMarried();
        if (m < 3) {
            married = values[m];
        }

        // 职业状态
        String[] workValues = context.getResources().getStringArray(R.array.talvavan_login_work_array);
        // Work status 0 and 1 both map to index 0, and any status n above 0 maps to n - 1, so 5
        // gives index 4. Only indexes 0 to 7 read the array, so status 9 or more, or a negative
        // status, yields an empty label.
        int w = userInFo.getWorkStatus() == 0 ? 0 : userInFo.getWorkStatus() - 1;

        String work = "";
        if (w <= 7 && w >= 0) {
            work = workValues[w];
        }

        String birthday = UserUtils.formatBirthday(userInFo.getBirthday(), userInFo.getTimezone(), "");
        // Gender 2 gets the unknown-gender label, 1 gets the male label, and any other value gets
        // the female label.
        String gender;
        if (userInFo.getGender() == 2) {
            gender = "未知性别";
        } else {
            gender = userInFo.getGender() == 1 ? "男" : "女";
        }
        // fullInfo chooses between the full and the brief report; the user id is reported in both
        // cases.
        if (fullInfo) {
            StatReporter.reportFull(userInFo, birthday, gender, married, work);
        } else {
            StatReporter.reportBrief(userInFo, birthday, gender, married, work);
        }
        StatReporter.reportUserId(userInFo);
    }

    /**
     * A null context, or an Activity that is finishing or destroyed, counts as unusable. Any other
     * non-null Context, such as an Application, counts as valid. Reply handlers call this first so
     * they never touch the UI of a closed screen.
     */
    public static boolean isContextInvalid(Context context) {
        if (context == null) {
            return true;
        } else {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing()) {
                    return true;
                }

                if (activity.isDestroyed()) {
                    return true;
                }
            }

            return false;
        }
    }

    public static void broadcastLoginState(Context context) {
        // Does nothing when no token is stored. setPackage limits the intent to this app's
        // package, and it carries type 2, while onLoginSuccess sends type 1 on the same action.
        // The same token is then passed to LoginApi.syncLogin.
        String token = UserManager.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            Intent intent = new Intent();
            intent.setAction("mmc.talvavan.login.action");
            intent.putExtra("talvavan_login_pkg", context.getPackageName());
            intent.putExtra("talvavan_login_type", 2);
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
            StatReporter.trackLogout();
            LoginApi.syncLogin(context, token);
        }
    }

    /* ---------------- Login --------------- */

    /* ---------------- First Party Login --------------- */

    /**
     * 使用用户名/邮箱或手机号登录
     *
     * @param context
     * @param username
     * @param pwd
     * @param checkRegion true --- 需要检查电话号码的区域（中国/国际），false --- 不需要
     * @param isPhone
     */
    public void login(final Context context, String username, String pwd, boolean checkRegion, final boolean isPhone) {
        // Phone accounts go through checkAccount with the region flag, and other names go through
        // checkUsername; the password check also receives isPhone. Any failed check returns before
        // the dialog is shown.
        if (isPhone) {
            if (!InputValidator.checkAccount(context, checkRegion, username))
                return;
        } else {
            if (!InputValidator.checkUsername(context, username)) {
                return;
            }
        }
        if (!InputValidator.checkPassword(context, isPhone, pwd)) {
            return;
        }

        showLoadingDialog(context);
        // The event is tracked before the request is sent, so it fires whether or not the login
        // later succeeds.
        if (isPhone) trackEvent("phone");
        else trackEvent("username");
        LoginApi.login(context, isPhone, username, pwd, new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }

                dismissLoadingDialog();
                // A parse failure shows the login-failure toast and skips the analytics events
                // below.
                try {
                    JSONObject object = new JSONObject(response.getBody());
                    // Only the "data" string is passed on; onLoginSuccess decodes it and takes
                    // care of storing the user.
                    onLoginSuccess(context, object.getString("data"));
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseToast.getInstance().show(context, R.string.talvavan_login_hint_login_fail);
                    return;
                }

                if (isPhone) {
                    UmengHelper.onEventWithLabel(context, "plug_login_way", "快捷登录");
                } else {
                    UmengHelper.onEventWithLabel(context, "plug_login_way", "账号登录");
                }
                UmengHelper.onEvent(context, "plug_login_success");
            }

            @Override
            public void onError(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }

                dismissLoadingDialog();
                ErrorParser.ErrorInfo errorInfo = ErrorParser.parse(response);
                // Error code 304025 opens SendErrorFragment in LoginDisplayActivity instead of
                // showing the server message.
                if (errorInfo.getCode() == 304025) {
                    LoginDisplayActivity.goDisplay(context, SendErrorFragment.class);
                } else {
                    ToastHelper.show(context, errorInfo.getMessage());
                }
            }
        });
    }

    //处理登录成功的一些事情，获取用户信息，存储登录状态，发广播通知
    public void onLoginSuccess(Context context, String body) {
        final BaseToast toast = BaseToast.getInstance();
        // The body is decoded by LoginParser before the token is parsed from it. A null token ends
        // the flow with the login-failure toast, and nothing is stored.
        String data = LoginParser.decodeData(body);
        TokenModel tokenInfo = LoginParser.parseToken(data);
        if (tokenInfo == null) {
            toast.show(context, R.string.talvavan_login_hint_login_fail);
            return;
        }

        final UserManager uManager = UserManager.getInstance();
        // The previous user is cleared before the new data and token are saved. Both steps happen
        // before fetchUserInfo, because it reads the token from UserManager and returns early
        // without calling back when the token is empty.
        uManager.clearUser(context);
        uManager.saveUser(context, data, tokenInfo);

        //获取最新本地用户信息
        fetchUserInfo(context, new UserInfoCallback() {

            // This reload uses CacheMode.NO_CACHE and ignores its reply, so it has no effect on
            // the flow here.
            private void refreshUserInfo() {
                // 不使用缓存，重新拉取用户信息
                LoginApi.refreshUser(context, CacheMode.NO_CACHE, 2, new StringCallback() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {

                    }
                });
            }

            @Override
            public void onReceivedUserInFo(TalvavanUserInFo userInfo) {
                if (isContextInvalid(context)) {
                    return;
                }

                // fetchUserInfo sends a null profile when the reply's JSON cannot be read. Here
                // that undoes the login by clearing the user saved above.
                if (null == userInfo) {
                    uManager.clearUser(context);
                    toast.show(context, R.string.talvavan_login_hint_login_fail);
                    return;
                }

                // The online parameter defaults to "true". The listener's onLoginStatus runs only
                // when the profile needs completing and the parameter still reads "true".
                String goProfile = OnlineParams.getInstance().getParamWithContext(context, "login_goProfile", "true");
                if (UserUtils.needsProfile(userInfo) && goProfile.equals("true")) {
                    UserLoginListener listener = uManager.getListener();
                    if (listener != null) {
                        listener.onLoginStatus(context, true);
                    }
                }
                // Makes a full report of the profile just saved by fetchUserInfo, then starts the
                // uncached refresh.
                LoginHelper.reportUserInfo(context, true);
                refreshUserInfo();

                // Broadcasts type 1 on the same action that broadcastLoginState uses, limited to
                // this package.
                Intent intent = new Intent();
                intent.setAction("mmc.talvavan.login.action");
                if (context != null && context.getPackageName() != null) {
                    intent.putExtra("talvavan_login_pkg", context.getPackageName());
                }
                intent.putExtra("talvavan_login_type", 1);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);

                // With autoFinish false the Activity is closed; with true it stays open and only
                // the login dialog fragments are closed.
                if (!autoFinish) {
                    finishActivity(context);
                } else {
                    dismissDialogFragments(context);
                }
            }

            // fetchUserInfo never calls onModifyFail, so this stays empty.
            @Override
            public void onModifyFail() {
            }
        });

    }

    /**
     * 使用第三方接入登录
     *
     * @param context
     * @param userInfo
     */
    public void loginByThird(final Context context, final ThirdUserInFo userInfo) {
        showLoadingDialog(context);
        // 第三方登录统计事件.
        if (userInfo.getPlatform() == 1) {
            // Platforms 1 to 5 map to the wechat, qq, weibo, facebook and google events; any other
            // value tracks nothing, but the login still proceeds.
            trackEvent("wechat");
        } else if (userInfo.getPlatform() == 2) {
            trackEvent("qq");
        } else if (userInfo.getPlatform() == 3) {
            trackEvent("weibo");
        } else if (userInfo.getPlatform() == 4) {
            trackEvent("facebook");
        } else if (userInfo.getPlatform() == 5) {
            trackEvent("google");
        }
        LoginApi.thirdLogin(context, userInfo, new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                // The reply body is not read. Success leads straight to the authorising call with
                // an empty username and password. The dialog shown above stays up, because
                // showLoadingDialog returns when the dialog is already showing.
                thirdPartyLogin(context, userInfo, "", "");
            }

            @Override
            public void onError(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }

                dismissLoadingDialog();
                ErrorParser.ErrorInfo errorInfo = ErrorParser.parse(response);

                //第三方没绑定手机（手机没注册，或者注册了没绑定），都弹绑定手机
                //304026 -----该手机未绑定第三方---未注册或者没有绑第三方
                if (errorInfo.getCode() == 304026) {
                    // The ThirdUserInFo goes to BingPhoneFragment as a Serializable under "data",
                    // with "type" selecting phone binding. This screen is finished after the new
                    // one is started.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", userInfo);
                    bundle.putString("type", "phone");
                    LoginDisplayActivity.goDisplay(context, BingPhoneFragment.class, bundle);
                    ToastHelper.show(context, errorInfo.getMessage());
                    finishActivity(context);
                } else if (errorInfo.getCode() == 304017) {
                    // 没有邮箱时跳转绑定邮箱页面，否则直接登录
                    if (TextUtils.isEmpty(userInfo.getEmail())) {
                        // This is the same hand-off as the 304026 case, with "type" set to
                        // "email".
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", userInfo);
                        bundle.putString("type", "email");
                        LoginDisplayActivity.goDisplay(context, BingPhoneFragment.class, bundle);
                        ToastHelper.show(context, errorInfo.getMessage());
                        finishActivity(context);
                    } else {
                        thirdPartyLogin(context, userInfo, "", "");
                    }
                } else if (errorInfo.getCode() == 304025) {
                    // Code 304025 passes the user to SendErrorFragment. Unlike the binding cases,
                    // it leaves this screen open and shows no toast.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", userInfo);
                    LoginDisplayActivity.goDisplay(context, SendErrorFragment.class, bundle);
                } else {
                    ToastHelper.show(context, errorInfo.getMessage());
                }
            }
        });
    }

    /** 第三方登录（授权）接口 **/
    public void thirdPartyLogin(final Context context, final ThirdUserInFo userInfo, final String username, final String pwd) {
        showLoadingDialog(context);
        // username and pwd are forwarded exactly as given; both callers in this class pass empty
        // strings.
        LoginApi.thirdPartyLogin(context, userInfo, username, pwd, new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }
                dismissLoadingDialog();
                // Success hands "data" to onLoginSuccess. A reply that isn't JSON is only logged,
                // with no toast.
                try {
                    JSONObject object = new JSONObject(response.getBody());
                    onLoginSuccess(context, object.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }

                dismissLoadingDialog();
                ErrorParser.ErrorInfo errorInfo = ErrorParser.parse(response);
                ToastHelper.show(context, errorInfo.getMessage());
            }
        });
    }

    /** 上传用户头像文件到服务端 **/
    public void uploadAvatar(Context context, File file, StringCallback callback) {
        // With no token it returns without calling the callback, so the caller hears nothing.
        String token = UserManager.getInstance().getToken();
        if (TextUtils.isEmpty(token)) return;

        PostRequest<String> postRequest = HttpClient.post(LoginApi.buildUrl("/auth/user/avatar"));

        // The secret, the request method and the path feed HeaderBuilder. This path string must
        // stay identical to the one given to buildUrl above.
        String secret = LoginApi.getAppSecret();
        String method = postRequest.getMethod().toString();
        String uri = "/auth/user/avatar";
        postRequest.headers(HeaderBuilder.build(secret, method, uri));

        // 设置Token
        postRequest.headers("access_token", token);
        // The file is attached as the "file" parameter. Replies go straight to the caller's
        // callback, and no loading dialog is used.
        postRequest.params("file", file);
        postRequest.execute(callback);
    }

    /* ------- Phone Login------- */

    /**
     * 使用手机号和密码登录
     *
     * @param context
     * @param phone
     * @param pwd
     */
    public void loginByPhone(final Context context, String phone, String pwd, final StringCallback callback) {
        final BaseToast toast = BaseToast.getInstance();
        // Both checks must pass, and the second one stops the call only if the first has passed.
        // checkPassword gets true, the same flag that phone logins use in login.
        if (!InputValidator.checkPhone(context, phone) || !InputValidator.checkPassword(context, true, pwd)) {
            return;
        }
        showLoadingDialog(context);
        LoginApi.loginByPhone(phone, pwd, new StringCallback() {

            @Override
            public void onSuccess(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }

                dismissLoadingDialog();
                // The caller receives the raw response and handles it; this helper stores nothing.
                callback.onSuccess(response);
            }

            @Override
            public void onError(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }

                dismissLoadingDialog();
                // The caller's onError runs first. The generic network-failure toast follows,
                // whatever message the server sent.
                callback.onError(response);
                toast.show(context, R.string.talvavan_login_hint_net_fail);
            }
        });
    }

    /**
     * 提交账号校验，返回合法的JSON数据时回调成功（回调空字符串）
     */
    public void verifyAccount(final Context context, String account, String code, final ResponseCallback<String> callback) {
        showLoadingDialog(context);
        final BaseToast toast = BaseToast.getInstance();
        LoginApi.verifyAccount(account, code, new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }

                dismissLoadingDialog();
                try {
                    // The parsed object is discarded. A body that isn't JSON is only logged, and
                    // the callback is not called.
                    new JSONObject(response.getBody());
                    callback.onSuccess("");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }

                dismissLoadingDialog();
                // On error only a toast is shown; the callback is not called.
                ErrorParser.ErrorInfo errorInfo = ErrorParser.parse(response);
                toast.showText(context, errorInfo.getMessage());
            }
        });
    }

    /**
     * Deletes the signed-in account, confirmed with the code sent to it ([account]): the callback hears
     * the success, or the server's refusal after its toast, and then the end.
     */
    public void verifyCode(final Context context, String account, String code, final http.ResponseCallback<String> callback) {
        showLoadingDialog(context);
        // The token is read from UserManager at the moment of the call.
        LoginApi.cancelAccount(UserManager.getInstance().getToken(), account, code, new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                // If the context is invalid, the callback is skipped completely, including
                // onFinish.
                if (isContextInvalid(context)) {
                    return;
                }
                dismissLoadingDialog();
                callback.onSuccess("");
                callback.onFinish();
            }

            @Override
            public void onError(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }
                dismissLoadingDialog();
                ErrorParser.ErrorInfo errorInfo = ErrorParser.parse(response);
                BaseToast.getInstance().showText(context, errorInfo.getMessage());
                // The parser's code and message are copied into an error.ErrorInfo, which is what
                // this http.ResponseCallback's onError takes.
                callback.onError(new error.ErrorInfo(errorInfo.getCode(), errorInfo.getMessage()));
                callback.onFinish();
            }
        });
    }

    /* ---------------- Forgot Password --------------- */

    /**
     * 检查邮箱/手机号是否存在
     *
     * @param context
     * @param account
     * @param callback
     */
    public void checkAccountExists(final Context context, String account, final BooleanCallback callback) {
        showLoadingDialog(context);
        LoginApi.checkAccountExists(context, account, new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }
                dismissLoadingDialog();
                //如果没发生错误，就走这里，账号存在 -- 成功回调
                callback.onResult(true);

            }

            // Every failure leads to onResult(false), so a network error cannot be told apart from
            // a missing account. An invalid context means the callback never runs at all.
            @Override
            public void onError(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }
                dismissLoadingDialog();
                //发生错误，走这里，账号不存在或者不规范 --- 失败回调
                callback.onResult(false);
            }
        });
    }

    /**
     * 校验账号和密码后提交
     *
     * @param context
     * @param isPhone 检查账号时是否区分手机号区域
     * @param account
     * @param pwd
     */
    public void sendVerifyCode(final Context context, boolean isPhone, String account, String pwd, StringCallback callback) {
        // Only validation happens here. No loading dialog is shown, and the callback receives
        // LoginApi's replies directly.
        if (!InputValidator.checkAccount(context, isPhone, account)
                || !InputValidator.checkPassword(context, true, pwd)) {
            return;
        }

        LoginApi.sendVerifyCode(context, account, pwd, callback);
    }

    /* ---------------- registry --------------- */

    /**
     * 注册（手机号或者邮箱）
     *
     * @param context
     * @param username   当isPhone为true，必须为手机号
     * @param pwd
     * @param verifyCode
     * @param checkRegion
     * @param isPhone
     */
    public void register(final Context context, String username, String pwd, String verifyCode, boolean checkRegion, final boolean isPhone) {
        final BaseToast toast = BaseToast.getInstance();
        // The listener is read once, before the request, and then used in the reply.
        final UserLoginListener listener = UserManager.getInstance().getListener();
        // Phone sign-up checks the number with checkPhone, and other accounts use checkAccount
        // with the region flag. The password check and then the verification code check follow,
        // and the first failure returns before any request is sent.
        if (isPhone) {
            if (!InputValidator.checkPhone(context, username) || !InputValidator.checkPassword(context, true, pwd)) {
                return;
            }
        } else {
            if (!InputValidator.checkAccount(context, checkRegion, username) || !InputValidator.checkPassword(context, true, pwd)) {
                return;
            }
        }

        if (!InputValidator.checkVerifyCode(context, verifyCode)) {
            return;
        }

        showLoadingDialog(context);
        LoginApi.register(context, username, pwd, verifyCode, isPhone, new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }

                dismissLoadingDialog();

                // Phone registration stores no login state. It toasts, notifies the listener and
                // closes the screen.
                if (isPhone) {
                    //注册（手机号的）成功，关闭当前页面
                    toast.show(context, R.string.talvavan_login_hint_regist_succ);
                    if (listener != null) {
                        listener.onRegisterSuccess(context);
                    }
                    finishActivity(context);
                } else {
                    try {
                        JSONObject object = new JSONObject(response.getBody());
                        //注册（邮箱的）成功以后，存储登录状态
                        String data = LoginParser.decodeData(object.getString("data"));
                        // Email registration logs the user in directly. It uses the same decode,
                        // parse, clear and save steps as onLoginSuccess but does not fetch the
                        // profile or broadcast.
                        final TokenModel tokenInfo = LoginParser.parseToken(data);
                        if (tokenInfo == null) {
                            toast.show(context, R.string.talvavan_login_hint_regist_fail);
                        } else {
                            final UserManager uManager = UserManager.getInstance();
                            uManager.clearUser(context);
                            uManager.saveUser(context, data, tokenInfo);
                            toast.show(context, R.string.talvavan_login_hint_regist_succ);
                            StatReporter.trackRegister();
                            if (listener != null) {
                                listener.onLoginStatus(context, true);
                            }
                            finishActivity(context);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        toast.show(context, R.string.talvavan_login_hint_regist_fail);
                    }


                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }

                dismissLoadingDialog();
                // Every server error shows the same registration-failure toast, and the server's
                // message is not shown.
                toast.show(context, R.string.talvavan_login_hint_regist_fail);
            }
        });
    }

    /**
     * Works like loginByPhone: it validates the phone, then the code, then the password, and hands
     * the raw reply to the caller.
     */
    public void registerByPhone(Context context, String phone, String code, String pwd, final StringCallback callback) {
        final BaseToast toast = BaseToast.getInstance();
        if (!InputValidator.checkPhone(context, phone) || !InputValidator.checkVerifyCode(context, code) || !InputValidator.checkPassword(context, true, pwd)) {
            return;
        }
        showLoadingDialog(context);
        LoginApi.registerByPhone(context, phone, code, pwd, new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {

                if (isContextInvalid(context)) {
                    return;
                }

                dismissLoadingDialog();
                callback.onSuccess(response);
            }

            @Override
            public void onError(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }

                dismissLoadingDialog();
                // The caller's onError runs before the generic network-failure toast.
                callback.onError(response);
                toast.show(context, R.string.talvavan_login_hint_net_fail);
            }
        });
    }

    public void resetPassword(final Context context, String phone, String pwd, String verifyCode, String verifyPwd, boolean checkRegion) {
        final BaseToast toast = BaseToast.getInstance();
        // The four checks run left to right, and the first failure ends the call before any
        // request. checkPasswordMatch compares pwd with verifyPwd.
        if (!InputValidator.checkAccount(context, checkRegion, phone) || !InputValidator.checkPassword(context, true, pwd) || !InputValidator.checkVerifyCode(context, verifyCode) || !InputValidator.checkPasswordMatch(context, pwd, verifyPwd)) {
            return;
        }

        showLoadingDialog(context);
        LoginApi.resetPassword(context, phone, checkRegion, pwd, verifyCode, new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }

                dismissLoadingDialog();
                // After a reset the stored user is cleared, so any saved login is dropped before
                // the screen closes.
                UserManager.getInstance().clearUser(context);
                toast.show(context, R.string.talvavan_login_hint_forgot_succ);
                finishActivity(context);
            }

            @Override
            public void onError(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }

                dismissLoadingDialog();
                ErrorParser.ErrorInfo errorInfo = ErrorParser.parse(response);
                toast.showText(context, errorInfo.getMessage());
            }
        });
    }

    /* ---------------- info --------------- */


    public void fetchAgreement(final Context context, final ResponseCallback<AgreementInfo> callback) {
        showLoadingDialog(context);

        final BaseToast toast = BaseToast.getInstance();
        LoginApi.fetchAgreement(context, new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }

                dismissLoadingDialog();
                try {
                    JSONObject object = new JSONObject(response.getBody());
                    // The "data" field is read as a JSON string and mapped to AgreementInfo with
                    // the shared Gson. A body that isn't JSON is only logged.
                    AgreementInfo agreement = GsonUtils.getGson().fromJson(object.getString("data"), AgreementInfo.class);
                    callback.onSuccess(agreement);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }

                dismissLoadingDialog();
                // On error only a toast is shown, and the callback is not notified.
                ErrorParser.ErrorInfo errorInfo = ErrorParser.parse(response);
                toast.showText(context, errorInfo.getMessage());
            }
        });
    }

    /**
     * 请求获取最新个人信息
     */
    public void fetchUserInfo(final Context context, final UserInfoCallback callback) {
        // With no token it returns before showing the dialog, and the callback is never called.
        String token = UserManager.getInstance().getToken();
        if (TextUtils.isEmpty(token)) return;
        showLoadingDialog(context);
        LoginApi.fetchUserInfo(context, token, new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }
                dismissLoadingDialog();
                try {
                    JSONObject object = new JSONObject(response.getBody());
                    TalvavanUserInFo userInfo = LoginParser.parseUserInfo(object.getString("data"));
                    // The raw "data" string and the parsed profile are both passed to
                    // UserManager.saveUserInfo before the callback runs.
                    UserManager.getInstance().saveUserInfo(context, object.getString("data"), userInfo);
                    if (null != callback) {
                        callback.onReceivedUserInFo(userInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (null != callback) {
                        // Callers must be ready for null here; onLoginSuccess treats null as a
                        // failed login.
                        callback.onReceivedUserInFo(null);
                    }
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }

                dismissLoadingDialog();
                // A request error shows a toast only; the callback is not invoked.
                ErrorParser.ErrorInfo errorInfo = ErrorParser.parse(response);
                ToastHelper.show(context, errorInfo.getMessage());
            }
        });
    }

    public void changePassword(final Context context, String pwd, String verifyCode, String verifyPwd) {
        final BaseToast toast = BaseToast.getInstance();
        String token = UserManager.getInstance().getToken();
        // The token is read when the call starts and sent with the request. The input checks run
        // only after the token check passes.
        if (TextUtils.isEmpty(token)) return;
        if (!InputValidator.checkPassword(context, true, pwd)
                || !InputValidator.checkVerifyCode(context, verifyCode)
                || !InputValidator.checkPasswordMatch(context, pwd, verifyPwd)) {
            return;
        }

        showLoadingDialog(context);
        LoginApi.changePassword(context, token, pwd, verifyCode, new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }

                dismissLoadingDialog();
                // Shows the same success string as resetPassword, then closes the screen.
                toast.show(context, R.string.talvavan_login_hint_forgot_succ);
                finishActivity(context);
            }

            @Override
            public void onError(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }
                // In this handler the toast is shown before the dialog is dismissed, the reverse
                // of the other handlers.
                ErrorParser.ErrorInfo errorInfo = ErrorParser.parse(response);
                toast.showText(context, errorInfo.getMessage());
                dismissLoadingDialog();
            }
        });
    }

    public void updateUserInfo(final Context context, TalvavanUserInFo userInfo, final UserInfoCallback callback) {
        // A missing token is reported to the callback as a null profile, unlike fetchUserInfo,
        // which stays silent.
        final String token = UserManager.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            if (null != callback) {
                callback.onReceivedUserInFo(null);
            }
            return;
        }
        // This brief report reads the profile already stored in UserManager. It therefore reflects
        // the values from before this update, not the userInfo being sent.
        LoginHelper.reportUserInfo(context, false);
        showLoadingDialog(context);
        LoginApi.updateUserInfo(context, token, userInfo, new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }

                dismissLoadingDialog();
                // After a successful update, fetchUserInfo reloads the profile, saves it and
                // delivers it to the callback. It shows the dialog again for that second request.
                fetchUserInfo(context, callback);
            }

            @Override
            public void onError(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }

                dismissLoadingDialog();
                if (null != callback) {
                    // onModifyFail runs before the error toast.
                    callback.onModifyFail();
                }
                BaseToast toast = BaseToast.getInstance();
                ErrorParser.ErrorInfo errorInfo = ErrorParser.parse(response);
                toast.showText(context, errorInfo.getMessage());
            }
        });
    }


    /* ---------------- others --------------- */
    public void dismissLoadingDialog() {
        // This method takes no context, so it checks the dialog's own context instead. Nothing
        // happens until showLoadingDialog has created the dialog.
        if (loadingDialog != null) {
            if (isContextInvalid(loadingDialog.getContext())) {
                return;
            }

            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    // 找到所有LoginCommonDialogFragment并关闭
    protected void dismissDialogFragments(Context context) {
        if (context == null) return;

        if (context instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) context;
            // Only fragments added to the activity's support FragmentManager are scanned, not
            // nested child fragments. dismissAllowingStateLoss lets this run even after the
            // activity has saved its state.
            List<Fragment> fragments = fragmentActivity.getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof LoginCommonDialogFragment) {
                    ((LoginCommonDialogFragment) fragment).dismissAllowingStateLoss();
                }
            }
        }
    }

    protected void finishActivity(Context context) {
        if (context == null) {
            return;
        }

        // Contexts that are not an Activity are ignored.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public void showLoadingDialog(Context context) {
        if (isContextInvalid(context)) {
            return;
        }

        // The dialog is created once, with the first valid context and the waiting text. Later
        // calls reuse it even when they pass a different context.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context);
            String message = context.getString(R.string.talvavan_login_waiting_text);
            loadingDialog.setMessage(message);
        }

        // A dialog that is already showing is left alone, so chained requests such as loginByThird
        // into thirdPartyLogin do not stack dialogs.
        if (loadingDialog.isShowing()) {
            return;
        }

        loadingDialog.show();
    }


    /**
     * 请求获取图片验证码的TOKEN
     * 图片验证码在服务器拿，校验真否真人请求
     */
    public void sendPicVerifyCode(Context context, PicVerifyCallback callback) {
        // Starts the picture-captcha chain. fetchCaptchaToken gets a token, CaptchaTokenCallback
        // uses it to request the image, and CaptchaImageCallback passes the decoded Bitmap and the
        // token to callback.getPicVerifyCode.
        final BaseToast toast = BaseToast.getInstance();
        fetchCaptchaToken(context, new CaptchaTokenCallback(this, context, callback, toast));
    }

    //请求获取图片Token
    protected void fetchCaptchaToken(final Context context, final ResponseCallback<String> tokenCallback) {
        showLoadingDialog(context);
        final BaseToast toast = BaseToast.getInstance();
        LoginApi.fetchCaptchaToken(context, new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }
                dismissLoadingDialog();
                try {
                    JSONObject object = new JSONObject(response.getBody());
                    // The captcha token is parsed from "data". An empty result shows the
                    // network-failure toast and ends the chain, and a non-JSON body is only
                    // logged.
                    String token = LoginParser.parseCaptchaToken(object.getString("data"));
                    if (!TextUtils.isEmpty(token)) {
                        tokenCallback.onSuccess(token);
                    } else {
                        toast.show(context, R.string.talvavan_login_hint_net_fail);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                if (isContextInvalid(context)) {
                    return;
                }
                dismissLoadingDialog();
                ErrorParser.ErrorInfo errorInfo = ErrorParser.parse(response);
                toast.showText(context, errorInfo.getMessage());
            }
        });
    }

    /**
     * 获取短信或邮箱验证码
     *
     * @param context
     * @param countryCode
     * @param phoneCode
     * @param phone
     * @param isPhoneLogin
     */
    public void sendSmsCode(final Context context, String countryCode, String phoneCode, String phone, boolean isPhoneLogin, final PicVerifyCallback callback) {
        // The dialog is shown before the branch, and both branches dismiss it when the reply
        // arrives.
        showLoadingDialog(context);
        final BaseToast toast = BaseToast.getInstance();
        //如果包括邮箱地址，直接获取邮箱验证码
        if (phone.contains("@")) {
            // Only phone is sent on the email request; countryCode, phoneCode and isPhoneLogin are
            // not used on this branch.
            LoginApi.sendEmailCode(phone, new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    if (isContextInvalid(context)) {
                        return;
                    }
                    dismissLoadingDialog();
                    if (null != callback) {
                        callback.hasSendCode();
                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    if (isContextInvalid(context)) {
                        return;
                    }
                    dismissLoadingDialog();

                    ErrorParser.ErrorInfo errorInfo = ErrorParser.parse(response);
                    if (errorInfo.getCode() == 304072) {//需要图形验证码
                        // The same callback then receives getPicVerifyCode with the captcha image
                        // instead of hasSendCode, so it must handle both.
                        sendPicVerifyCode(context, callback);
                    } else {
                        toast.showText(context, errorInfo.getMessage());
                    }
                }
            });
        } else {//如果是手机号，直接获取手机验证码
            LoginApi.sendSmsCode(context, countryCode, phoneCode, phone, isPhoneLogin, new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    if (isContextInvalid(context)) {
                        return;
                    }
                    dismissLoadingDialog();
                    if (null != callback) {
                        callback.hasSendCode();
                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    if (isContextInvalid(context)) {
                        return;
                    }
                    dismissLoadingDialog();

                    // Error handling here matches the email branch: 304072 starts the picture
                    // captcha, and any other code shows the server message.
                    ErrorParser.ErrorInfo errorInfo = ErrorParser.parse(response);
                    if (errorInfo.getCode() == 304072) {
                        //重新获取图形验证码
                        sendPicVerifyCode(context, callback);
                    } else {
                        toast.showText(context, errorInfo.getMessage());
                    }
                }
            });
        }
    }


    //验证图片验证码的回调---判断图片验证码是否正确
    public interface PicVerifyCallback {
        /**
         * CaptchaImageCallback calls this with the decoded captcha image and the token the image
         * was fetched for.
         */
        void getPicVerifyCode(Bitmap picVerifyCode, String token);
        /**
         * sendSmsCode calls this when the email or SMS code request succeeds.
         */
        void hasSendCode();
    }

    /**
     * onModifyFail comes only from a failed updateUserInfo request. onReceivedUserInFo receives
     * null when updateUserInfo finds no token or when the fetched JSON cannot be read.
     */
    public interface UserInfoCallback {

        void onModifyFail();

        void onReceivedUserInFo(TalvavanUserInFo userInFo);
    }

    /**
     * Used by checkAccountExists: true on any successful reply, false on any error.
     */
    public interface BooleanCallback {
        void onResult(boolean result);
    }

}
