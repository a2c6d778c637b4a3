package user;

import android.content.Context;

/** Reads the stored sign-in before a page that carries the user's identity is built; true when signed in. */
public final class UserHelper {
    private UserHelper() {
    }

    public static boolean check(Context context) {
        return UserManager.getInstance().isLogin();
    }
}
