/*
 * Runs one store payment when the page opens, returns the outcome to its opener as an activity
 * result, then finishes. onCreate hands off to onInit, which builds the PayParams and calls
 * PayManager. Each PayManager callback goes to one of three notify methods that set the result and
 * close. The static dispatchPayResult turns that result back into a PayResultListener call.
 */
package paybase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.Purchase;
import com.talvavan.pay.bean.GmProductDetails;
import com.talvavan.pay.model.PayParams;

import oms.mmc.pay.MMCPayController;
import oms.mmc.pay.PayIntentParams;
import payment.PayCallback;
import payment.PayManager;

/**
 * A pay page (PayWebActivity): pays the order it was opened with (PayParams under "pay_params", or a web
 * request's PayIntentParams) through the store and answers its opener (pay_status 2 and pay_order_id when paid,
 * RESULT_CANCELED when cancelled, pay_status 0 when it failed), then closes.
 */
public abstract class BasePayActivity extends FragmentActivity {
    public static final String KEY_PARAMS = "pay_params";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInit(savedInstanceState);
    }

    public void onInit(Bundle savedInstanceState) {
        PayParams params = (PayParams) getIntent().getSerializableExtra(KEY_PARAMS);
        PayIntentParams web = (PayIntentParams) getIntent().getSerializableExtra(PayIntentParams.KEY);
        // PayParams in the intent take precedence; web params are used only without them, built
        // from their app id and order id, plus the first sku when any are given.
        if (params == null && web != null) {
            params = PayParams.genPayParams(web.appId, web.orderId);
            if (web.skus != null && web.skus.length > 0) params.setSku(web.skus[0]);
        }
        // With neither extra there is nothing to pay, so the opener gets a failure at once.
        if (params == null) {
            notifyPayFail();
            return;
        }
        PayManager.getInstance().pay(this, params, new PayCallback() {
            @Override
            public void onSuccess(String orderId, Purchase purchase, GmProductDetails productDetails) {
                notifyPaySuccess(orderId);
            }

            @Override
            public void onCancel() {
                notifyPayCancel();
            }

            @Override
            public void onFail(String msg) {
                notifyPayFail();
            }
        });
    }

    protected void notifyPaySuccess(String orderNumber) {
        setResult(Activity.RESULT_OK, new Intent().putExtra("pay_status", 2).putExtra("pay_order_id", orderNumber));
        finish();
    }

    protected void notifyPayCancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * A failure still returns RESULT_OK, with pay_status 0, so it differs from a cancel only in
     * its extras.
     */
    protected void notifyPayFail() {
        setResult(Activity.RESULT_OK, new Intent().putExtra("pay_status", 0));
        finish();
    }

    /** Tells [listener] how a pay page that answered [resultCode] with [data] ended. */
    public static void dispatchPayResult(int resultCode, Intent data, MMCPayController.PayResultListener listener) {
        // The result code is checked before the extras. Any other result counts as failed unless
        // pay_status is 2, for example RESULT_OK with pay_status 0 from notifyPayFail, or a result
        // with no data.
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onPayCancel(null, null, null);
        } else if (data != null && data.getIntExtra("pay_status", 0) == 2) {
            listener.onPaySuccessed(null, data.getStringExtra("pay_order_id"), null);
        } else {
            listener.onPayFailture(null, null, null);
        }
    }
}
