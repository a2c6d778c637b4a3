/*
 * Sends GET requests through OkGo under the caller's tag, turning OkGo's String callbacks into
 * HttpListener calls; cancelRequest with the same tag stops them. getInstance ignores its context
 * and hands back one shared object.
 */
package httpclient;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.util.Map;

import httperror.HttpError;

/** Sends the prayer pages' GET requests under a tag (through OkGo), so a page can cancel its own when it closes. */
public class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();

    public static HttpManager getInstance(Context context) {
        return INSTANCE;
    }

    public void get(String url, Map<String, String> params, HttpHeaders headers, String tag, final HttpListener<String> listener) {
        com.lzy.okgo.request.GetRequest<String> request = OkGo.<String>get(url).tag(tag);
        // params must not be null; each entry becomes one query parameter.
        for (Map.Entry<String, String> param : params.entrySet()) request.params(param.getKey(), param.getValue());
        if (headers != null) request.headers(headers);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // onResponse gets the code and body before onSuccess gets the body alone.
                listener.onResponse(new HttpResponse(response.code(), response.body()));
                listener.onSuccess(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                Throwable e = response.getException();
                // With no exception the message is null; the code is whatever OkGo's response
                // holds.
                listener.onError(new HttpError(response.code(), e == null ? null : e.getMessage()));
            }

            @Override
            public void onFinish() {
                // Runs after success or error alike, so a listener can end its loading state here.
                listener.onFinish();
            }
        });
    }

    public void cancelRequest(String tag) {
        OkGo.getInstance().cancelTag(tag);
    }
}
