package util;

import android.content.Context;

import com.velviria.almanac.base.pay.PayHelper;

/** Whether the treasure pavilion's plans show their prices: not while the store has given none (then they show their days). */
public final class UserVipManager {
    private static final UserVipManager INSTANCE = new UserVipManager();

    private UserVipManager() {
    }

    public static UserVipManager getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isPriceHidden() {
        return PayHelper.INSTANCE.getOriginalPrice(null, PayHelper.INSTANCE.getGoodsKeys()[0]).isEmpty();
    }
}
