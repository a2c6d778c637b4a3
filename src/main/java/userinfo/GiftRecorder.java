package userinfo;

import android.content.Context;

import app.login.LoginHelper;

/**
 * The signed-in user's account as the prayer table reads it: the user's info (coins) from the account server, and
 * whether the lamp guide (the guide labelled "anchor") is recorded as shown already, so that it shows once.
 */
public class GiftRecorder {

    public interface RecordCallback extends LoginHelper.UserInfoCallback {
    }

    public void requestUserInfo(Context context, RecordCallback callback) {
        new LoginHelper().fetchUserInfo(context, callback);
    }

    /** What the set meals' page hears of the account read again. */
    public interface UserInfoListener extends RecordCallback {
    }

    public void queryUserInfo(Context context, UserInfoListener listener) {
        requestUserInfo(context, listener);
    }

    public static boolean isRecorded(Context context) {
        // the guides' own record of the guides shown, by label
        return context.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE).getBoolean("anchor", false);
    }
}
