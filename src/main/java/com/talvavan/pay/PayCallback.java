package com.talvavan.pay;

/** The answer of a pay-center request (a list of coupons, a page of records ...), or null when it failed. */
public interface PayCallback {
    void onResult(Object result);
}
