/*
 * Passes payment results from the pay flow into this activity's notify methods. handlePayResult
 * gives the result code and intent to BasePayActivity.dispatchPayResult, with this activity as the
 * PayResultListener, and does not pass requestCode on. Each listener callback then maps to exactly
 * one notify call.
 */
package oms.mmc.web;

import android.content.Intent;
import android.os.Bundle;

import oms.mmc.pay.MMCPayController;

import paybase.BasePayActivity;

public class PayWebActivity extends BasePayActivity implements MMCPayController.PayResultListener {

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
    }

    public void handlePayResult(int requestCode, int resultCode, Intent data) {
        BasePayActivity.dispatchPayResult(resultCode, data, this);
    }

    @Override
    public void onPaySuccessed(String path, String orderNumber, MMCPayController.ServiceContent mContent) {
        // Only success forwards the order number; path and service content are dropped in all
        // three callbacks.
        notifyPaySuccess(orderNumber);
    }

    @Override
    public void onPayCancel(String path, String orderNumber, MMCPayController.ServiceContent mContent) {
        notifyPayCancel();
    }

    @Override
    public void onPayFailture(String path, String orderNumber, MMCPayController.ServiceContent mContent) {
        notifyPayFail();
    }
}
