package ne;

import android.content.Context;

import app.login.LoginHelper;

/** After an offering bought: the user's account (the coins left) read again from the account server. */
public class GiftRecorder {

    public void sendGift(Context context, LoginHelper.UserInfoCallback callback) {
        new LoginHelper().fetchUserInfo(context, callback);
    }
}
