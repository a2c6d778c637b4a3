package td;

import user.UserManager;

/** The signed-in user (UserManager) under the name the treasure pavilion's pages ask it by. */
public final class LoginManager {
    private LoginManager() {
    }

    public static UserManager getInstance() {
        return UserManager.getInstance();
    }
}
