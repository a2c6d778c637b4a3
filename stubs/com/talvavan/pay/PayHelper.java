/*
 * Stand-in for the Google pay library's result helper, which is not served: it reads the pay screen's
 * answer (pay_status 2 with the order id in pay_order_id is paid; a cancelled screen is cancelled; any
 * other answer fails). The store stand-in sells nothing, so no pay screen ever answers paid.
 */
package com.talvavan.pay;

import android.app.Activity;
import android.content.Intent;

import payment.PayCallback;

public final class PayHelper {
    private PayHelper() {
    }

    /** The same answer told to the pay center's callback (the order with its id). */
    public static void handleActivityResult(int resultCode, Intent data, com.talvavan.pay.PayCallback callback) {
        handlePayResult(resultCode, data, new PayCallback() {
            @Override
            public void onSuccess(String orderId, com.android.billingclient.api.Purchase purchase, com.talvavan.pay.bean.GmProductDetails details) {
                com.talvavan.pay.model.PayOrderModel order = new com.talvavan.pay.model.PayOrderModel();
                order.setOrderId(orderId);
                callback.onPaySuccess(order);
            }

            @Override
            public void onCancel() {
                callback.onPayFail(null);
            }

            @Override
            public void onFail(String msg) {
                callback.onPayFail(null);
            }
        });
    }

    public static void handlePayResult(int resultCode, Intent data, PayCallback callback) {
        if (callback == null) return;
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else if (data != null && data.getIntExtra("pay_status", 0) == 2) {
            callback.onSuccess(data.getStringExtra("pay_order_id"), null, null);
        } else {
            callback.onFail(data == null ? null : data.getStringExtra("pay_message"));
        }
    }
}
