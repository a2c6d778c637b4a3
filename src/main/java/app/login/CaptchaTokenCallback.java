/*
 * This is the second step of the picture-captcha chain. Once a captcha token arrives, it shows the
 * helper's loading dialog and requests the image. It passes itself to CaptchaImageCallback, so
 * that callback can use the helper, context, picture callback and toast held here.
 */
package app.login;

import android.content.Context;

import com.velviria.talvavan.login.base.BaseToast;
import com.velviria.talvavan.login.http.LoginApi;

import result.AbstractResponseCallback;

//拿到图片验证码token后，请求图片验证码
class CaptchaTokenCallback extends AbstractResponseCallback<String> {

    final LoginHelper loginHelper;
    final Context context;
    final LoginHelper.PicVerifyCallback picCallback;
    final BaseToast toast;

    CaptchaTokenCallback(LoginHelper loginHelper, Context context, LoginHelper.PicVerifyCallback picCallback, BaseToast toast) {
        this.loginHelper = loginHelper;
        this.context = context;
        this.picCallback = picCallback;
        this.toast = toast;
    }

    @Override
    public void onSuccess(String token) {

        if(LoginHelper.isContextInvalid(context)) {
            return;
        }

        loginHelper.showLoadingDialog(context);
        LoginApi.fetchCaptchaImage(context, token, new CaptchaImageCallback(this, token));

    }
}
