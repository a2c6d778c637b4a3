/*
 * Stand-in for OkGo's StringCallback (not served) under the name the login helper extends: the body as text, its
 * outcome handed on as an httpmodel.HttpResponse.
 */
package httpcallback;

import com.lzy.okgo.model.Response;

import httpmodel.HttpResponse;

public abstract class StringCallback extends com.lzy.okgo.callback.StringCallback {

    public abstract void onSuccess(HttpResponse<String> response);

    public void onError(HttpResponse<String> response) {
        super.onError(response);
    }

    @Override
    public final void onSuccess(Response<String> response) {
        onSuccess(new HttpResponse<>(response));
    }

    @Override
    public final void onError(Response<String> response) {
        onError(new HttpResponse<>(response));
    }
}
