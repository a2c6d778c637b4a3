/*
 * Stand-in for the one-tap phone sign-in wrapper over Umeng's UVerify SDK, which is not served:
 * the carrier check always reports that one-tap sign-in is not available, so callers fall back
 * to the other ways to sign in.
 */
package oms.mmc.uverify;

import android.content.Context;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class UVerifyLogin {

    public interface OnResultCallback {
        void onResult(String result, Context context, String token);
    }

    public interface OnLoginCallback {
        void errorCallback(String errorCode, String errorMsg);

        void oneKeyLoginCallback(String errorCode, String errorMsg, String authData);

        void editOperation(String operation, Map<String, String> params);
    }

    public UVerifyLogin(Context context) {}

    /** Tells whether the device's carrier supports one-tap sign-in: never here. */
    public void getPhoneInfo(Function1<Boolean, Unit> available) {
        available.invoke(false);
    }

    /** Not reached here, since getPhoneInfo reports unavailable; answers with the SDK's error path. */
    public void oneKeyLogin(Context context, OnResultCallback result, OnLoginCallback callback) {
        callback.errorCallback("600002", "one-tap sign-in is not available");
    }
}
