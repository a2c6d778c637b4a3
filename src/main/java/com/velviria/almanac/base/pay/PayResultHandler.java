package com.velviria.almanac.base.pay;

import android.content.Intent;

import app.lamp.PayProducts;

/**
 * The pay centre's answer to the lamp pages, read as PayProducts.handlePayResult reads it (request 567, status 2
 * paid with the order's id, any other status failed).
 */
public final class PayResultHandler {
    private PayResultHandler() {
    }

    public interface PayResultCallback {
        void onSuccess(String orderId);

        void onFail();
    }

    public static void handleResult(int requestCode, int resultCode, Intent data, final PayResultCallback callback) {
        PayProducts.handlePayResult(requestCode, resultCode, data, callback == null ? null : new PayProducts.PayCallback() {
            @Override
            public void onSuccess(String orderId) {
                callback.onSuccess(orderId);
            }

            @Override
            public void onFail() {
                callback.onFail();
            }
        });
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, PayResultCallback callback) {
        handleResult(requestCode, resultCode, data, callback);
    }
}
