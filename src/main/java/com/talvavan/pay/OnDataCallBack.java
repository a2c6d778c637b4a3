package com.talvavan.pay;

/** The answer of one pay-center request: the data, or null when the request failed. */
public interface OnDataCallBack<T> {
    void onCallBack(T data);
}
