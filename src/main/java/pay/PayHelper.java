/*
 * Opens the pay screen with the given PayParams. When the result comes back, it adapts the app
 * PayHelper's one-argument success callback to this package's PayCallback, which takes an order id
 * and a message.
 */
package pay;

import android.app.Activity;
import android.content.Intent;

import com.talvavan.pay.model.PayParams;

/** The pay screen, opened and answered through the app's {@link com.velviria.almanac.base.pay.PayHelper}. */
public final class PayHelper {
    private PayHelper() {
    }

    public static void pay(Activity activity, PayParams params) {
        com.velviria.almanac.base.pay.PayHelper.startPay(activity, params);
    }

    public static void handlePayResult(int requestCode, int resultCode, Intent data, final PayCallback callback) {
        com.velviria.almanac.base.pay.PayHelper.handlePayResult(requestCode, resultCode, data,
                new com.velviria.almanac.base.pay.PayHelper.PayCallback() {
                    @Override
                    public void onSuccess(String orderId) {
                        // The app's callback carries no message, so null is passed in its place.
                        callback.onSuccess(orderId, null);
                    }

                    @Override
                    public void onFail() {
                        callback.onFail();
                    }
                });
    }
}
