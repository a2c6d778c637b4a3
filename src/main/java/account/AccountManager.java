package account;

import user.UserManager;

/** The signed-in account, under the name the prayer tab uses: the app's {@link UserManager}. */
public final class AccountManager {
    private AccountManager() {
    }

    public static UserManager getInstance() {
        return UserManager.getInstance();
    }
}
