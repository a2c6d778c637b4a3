package vip;

/** What the application tells the Ziwei pages about the user's membership and the app's pay. */
public interface VipChecker {
    boolean isVip();

    boolean isGmVersion();

    /** isGmVersion under the name the chart readings ask it by. */
    default boolean isGm() {
        return isGmVersion();
    }

    boolean useGmPay();
}
