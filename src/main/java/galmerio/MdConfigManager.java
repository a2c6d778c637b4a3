package galmerio;

import android.app.Activity;

import com.talvavan.pay.model.PayParams;

/**
 * The lamp pages' settings under the older pages' name: the pay centre's app id (the lamp manager's user name, as
 * the lamp detail pays with), the coupon app id of the lamps, and whether this is the Huawei-market build.
 */
public final class MdConfigManager {
    private static final MdConfigManager INSTANCE = new MdConfigManager();

    public static MdConfigManager getInstance() {
        return INSTANCE;
    }

    /** This app is not built for the Huawei market, so the pages show their remote pictures and links. */
    public boolean isHwMode() {
        return false;
    }

    public String getAppId() {
        return LampManager.getInstance().getUserName();
    }

    /** The app has a members' page, so the lamp pages offer the members' prices and the VIP banner. */
    public boolean isVipEnabled() {
        return true;
    }

    /** The lamps' coupons in the pay centre (SuperLampDetailPresenter's "4"). */
    public String getCouponAppId() {
        return "4";
    }

    /** Whether this is the Huawei-market build, under the name the lamp detail page asks it by. */
    public boolean isHuawei() {
        return isHwMode();
    }

    public PayManager getPayManager() {
        return PayManager.INSTANCE;
    }

    public PayManager getPayHelper() {
        return PayManager.INSTANCE;
    }

    /** What a payment started by the lamp pages hears (LampManager.PayCallback). */
    public interface MdPayCallback extends LampManager.PayCallback {
    }

    public interface PayCallback extends LampManager.PayCallback {
    }

    /**
     * The lamp pages' pay side: it hands each call to the program's lamp callback (LampManager's ActionCallback),
     * which pays through the pay centre, opens pages and refreshes after a purchase.
     */
    public static final class PayManager {
        static final PayManager INSTANCE = new PayManager();

        public void openUrl(Activity activity, String url) {
            LampManager.getInstance().getCallback().openLink(activity, url);
        }

        /** A paid order's page from the online parameters, opened as openUrl opens it. */
        public void syncPayResult(Activity activity, String url) {
            openUrl(activity, url);
        }

        public void refresh(Activity activity) {
            LampManager.getInstance().getCallback().onPaySuccess(activity);
        }

        public void onBuySuccess(Activity activity) {
            refresh(activity);
        }

        public void pay(Activity activity, PayParams payParams, LampManager.PayCallback callback) {
            LampManager.getInstance().getCallback().pay(activity, payParams, callback);
        }

        public void startPay(Activity activity, PayParams payParams, LampManager.PayCallback callback) {
            pay(activity, payParams, callback);
        }
    }
}
