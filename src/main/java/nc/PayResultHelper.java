package nc;

import android.content.Intent;

import com.velviria.almanac.base.pay.PayHelper;

/** The pay centre's answer read for a page, as PayHelper.handlePayResult reads it. */
public final class PayResultHelper {
    private PayResultHelper() {
    }

    public static void handlePayResult(int requestCode, int resultCode, Intent data, PayResultListener listener) {
        PayHelper.handlePayResult(requestCode, resultCode, data, listener);
    }

    /** A lifetime member's payment comes back in the same answer, read the same way. */
    public static void handleAliPayResult(int requestCode, int resultCode, Intent data, PayResultListener listener) {
        PayHelper.handlePayResult(requestCode, resultCode, data, listener);
    }
}
