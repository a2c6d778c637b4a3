package app.login;

import android.content.Context;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.base.BaseToast;
import com.velviria.talvavan.login.http.LoginApi;

import org.json.JSONObject;

import errors.ErrorParser;
import user.UserManager;
import validator.InputValidator;

/**
 * The phone forms' helper (registration, phone binding, the phone-and-code login), over LoginHelper's
 * requests, loading dialog and toasts.
 */
public class LoginUIHelper {
    private final LoginHelper helper;

    public LoginUIHelper() {
        this(false);
    }

    /** [autoFinish]: as LoginHelper's, a login over a dialog closes the dialog instead of the screen. */
    public LoginUIHelper(boolean autoFinish) {
        helper = new LoginHelper(autoFinish);
    }

    /** Registers [account] (a phone number, or an email address where [isEmail] and it holds an "@") with the code sent to it and a password. */
    public void register(Context context, String account, String code, String pwd, boolean isChina, boolean isEmail) {
        helper.register(context, account, pwd, code, isChina, !(isEmail && account.contains("@")));
    }

    /** Binds [phone] to the signed-in account with the code sent to it. */
    public void bindPhone(Context context, boolean isChina, String phone, String code, StringCallback callback) {
        if (!InputValidator.checkPhone(context, isChina, phone) || !InputValidator.checkVerifyCode(context, code)) {
            dismissLoading();
            return;
        }
        LoginApi.bindPhone(UserManager.getInstance().getToken(), phone, code, callback);
    }

    /** Logs in with [phone] and the code sent to it (the account is made on its first login), as a password login ends. */
    public void quickLogin(final Context context, String phone, String code, boolean checkRegion, boolean isLoginDirect) {
        if (!InputValidator.checkAccount(context, checkRegion, phone) || !InputValidator.checkVerifyCode(context, code)) {
            return;
        }
        helper.showLoadingDialog(context);
        LoginApi.quickLogin(phone, code, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (LoginHelper.isContextInvalid(context)) return;
                helper.dismissLoadingDialog();
                try {
                    helper.onLoginSuccess(context, new JSONObject(response.getBody()).getString("data"));
                } catch (Exception e) {
                    BaseToast.getInstance().show(context, R.string.talvavan_login_hint_login_fail);
                }
            }

            @Override
            public void onError(Response<String> response) {
                if (LoginHelper.isContextInvalid(context)) return;
                helper.dismissLoadingDialog();
                BaseToast.getInstance().showText(context, ErrorParser.parse(response).getMessage());
            }
        });
    }

    /** Sends a code to [phone] (an email address gets it by mail); the callback hears when it is sent. */
    public void sendCode(Context context, String countryCode, String phone, LoginHelper.PicVerifyCallback callback) {
        helper.sendSmsCode(context, countryCode, null, phone, false, callback);
    }

    public void showLoading(Context context) {
        helper.showLoadingDialog(context);
    }

    public void dismissLoading() {
        helper.dismissLoadingDialog();
    }
}
