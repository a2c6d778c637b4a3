package httpclient;

import httperror.HttpError;

/** What a request sent through {@link HttpManager} hears, on the main thread: its body, its whole answer, its failure, and its end. */
public interface HttpListener<T> {
    void onSuccess(T response);

    void onResponse(HttpResponse response);

    void onError(HttpError error);

    void onFinish();
}
