/*
 * Handles the reply to the captcha image request started by CaptchaTokenCallback. It closes the
 * shared loading dialog, takes the base64 image out of the JSON "data" object and gives the
 * decoded Bitmap and its token to the picture callback. It toasts a parsed error message when the
 * request fails.
 */
package app.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.lzy.okgo.model.Response;

import errors.ErrorParser;

import org.json.JSONException;
import org.json.JSONObject;

import com.lzy.okgo.callback.StringCallback;

class CaptchaImageCallback extends StringCallback {

    final CaptchaTokenCallback tokenCallback;
    final String token;

    CaptchaImageCallback(CaptchaTokenCallback tokenCallback, String token) {
        this.tokenCallback = tokenCallback;
        this.token = token;
    }

    @Override
    public void onSuccess(Response<String> response) {
        if(LoginHelper.isContextInvalid(tokenCallback.context)) {
            return;
        }

        tokenCallback.loginHelper.dismissLoadingDialog();
        try {
            JSONObject object = new JSONObject(response.getBody());
            JSONObject imgObject = new JSONObject(object.getString("data"));
            // The image string is split on commas, and only the part after the first comma is
            // decoded, so a value with no comma in it is dropped without any feedback.
            String[] base64s = imgObject.getString("image").split(",");
            if (base64s.length > 1) {
                byte[] bytes = Base64.decode(base64s[1], Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // BitmapFactory returns null when the bytes cannot be decoded, and the flow then
                // ends with no message, as it also does when there is no picture callback.
                if (bitmap != null) {
                    if (null != tokenCallback.picCallback) {
                        tokenCallback.picCallback.getPicVerifyCode(bitmap, token);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // When the body isn't the expected JSON, it goes to ErrorParser so that a message can
            // still be toasted.
            ErrorParser.ErrorInfo errorInfo = ErrorParser.parse(response);
            tokenCallback.toast.showText(tokenCallback.context, errorInfo.getMessage());
        }
    }

    @Override
    public void onError(Response<String> response) {
        if(LoginHelper.isContextInvalid(tokenCallback.context)) {
            return;
        }

        tokenCallback.loginHelper.dismissLoadingDialog();
        ErrorParser.ErrorInfo errorInfo = ErrorParser.parse(response);
        tokenCallback.toast.showText(tokenCallback.context, errorInfo.getMessage());
    }
}
