package gift;

import android.content.Context;

import app.login.LoginHelper;

/** After a purchase: the user's account (the coins left) read again from the account server. */
public class GiftRecorder {

    public void record(Context context, LoginHelper.UserInfoCallback callback) {
        new LoginHelper().fetchUserInfo(context, callback);
    }
}
