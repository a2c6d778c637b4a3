/* Stand-in for OkGo (com.lzy.okgo), which is not served: a callback whose steps do nothing until overridden. */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> implements Callback<T> {
    @Override
    public void onStart(Request<T, ? extends Request> request) {
    }

    /** The success step hands the answer to onResponse, the name some callers override instead. */
    @Override
    public void onSuccess(Response<T> response) {
        onResponse(response);
    }

    public void onResponse(Response<T> response) {
    }

    /** A repeated attempt's answer, for callers that handle it; the stand-in makes no repeated attempts. */
    public void onRetry(Response<T> response) {
    }

    @Override
    public void onCacheSuccess(Response<T> response) {
    }

    @Override
    public void onError(Response<T> response) {
        if (response.getException() != null) response.getException().printStackTrace();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void downloadProgress(Progress progress) {
    }
}
