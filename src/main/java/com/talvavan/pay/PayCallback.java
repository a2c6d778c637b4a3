package com.talvavan.pay;

import com.talvavan.pay.model.PayOrderModel;

/**
 * The pay center's callback. The pay screens hear a payment's end (onPaySuccess, onPayFail, with
 * the order); the pay-center requests (a list of coupons, a page of records ...) hear their answer,
 * or null when it failed (onResult). Each caller overrides the members it listens to.
 */
public interface PayCallback {
    default void onResult(Object result) {
    }

    default void onPaySuccess(PayOrderModel model) {
    }

    default void onPayFail(PayOrderModel model) {
    }
}
