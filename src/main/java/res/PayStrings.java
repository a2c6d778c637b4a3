package res;

/** The pay pages' fixed texts. */
public final class PayStrings {
    public static final String payUnsuccessful = "支付未成功";

    private PayStrings() {
    }
}
