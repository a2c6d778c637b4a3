/*
 * Stand-in for the one-tap phone sign-in wrapper over the ShanYan SDK, which is on no registry
 * here: a sign-in attempt answers at once with a failure result, never with a token.
 */
package oms.mmc.shanyan;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

public final class ShanYanLogin {
    private static final ShanYanLogin INSTANCE = new ShanYanLogin();

    public interface OnLoginCallback {
        void onLoginCallback(String result, Context context, String token);
    }

    public static ShanYanLogin getInstance() {
        return INSTANCE;
    }

    public void setOtherLoginClickListener(ShanYanCustomInterface listener) {}

    /** The failure result: one-tap sign-in is not available on this device. */
    public void login(Context context, OnLoginCallback callback) {
        callback.onLoginCallback("1023", context, null);
    }
}
