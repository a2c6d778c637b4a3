package pay;

import user.UserManager;

/** The charms' price rule: members (signed in with VIP) pay the discounted price. */
public class PayManager {
    private static final PayManager INSTANCE = new PayManager();

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public boolean isDiscountEnabled() {
        UserManager users = UserManager.getInstance();
        return users.getUserInfo() != null && users.getUserInfo().isVip();
    }
}
