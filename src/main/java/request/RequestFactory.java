package request;

import com.lzy.okgo.request.PostRequest;

import http.HttpClient;

/** The prayer hall's requests: a POST through the app's {@link HttpClient}, its answer's type given by the callback. */
public final class RequestFactory {
    private RequestFactory() {
    }

    @SuppressWarnings("rawtypes")
    public static PostRequest post(String url) {
        return HttpClient.post(url);
    }
}
