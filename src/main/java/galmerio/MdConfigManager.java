package galmerio;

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
}
