package com.talvavan.pay.http;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;

import converter.JsonConverter;

/**
 * A pay-center request callback: the JSON body is read as the type given (a list of coupons ...);
 * a failed request ends in onFailure.
 */
public abstract class JsonCallback extends AbsCallback<Object> {
    private final Type type;

    public JsonCallback(Type type) {
        this.type = type;
    }

    @Override
    public Object convertResponse(okhttp3.Response response) throws Throwable {
        return new JsonConverter<Object>(type).convertResponse(response);
    }

    @Override
    public void onError(Response<Object> response) {
        onFailure(response);
    }

    public void onFailure(Response<Object> response) {
        super.onError(response);
    }
}
