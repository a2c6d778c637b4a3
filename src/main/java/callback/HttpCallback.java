package callback;

import error.ErrorInfo;
import httpclient.HttpResponse;
import httperror.HttpError;

/**
 * What a request of the prayer and charm pages hears ({@link httpclient.HttpListener}): its body, its whole answer,
 * its failure (as the HTTP error, or as the error read from the answer) and its end; a page overrides what it reads.
 */
public abstract class HttpCallback<T> implements httpclient.HttpListener<T> {
    @Override
    public void onSuccess(T response) {
    }

    @Override
    public void onResponse(HttpResponse response) {
    }

    @Override
    public void onError(HttpError error) {
    }

    public void onError(ErrorInfo error) {
    }

    @Override
    public void onFinish() {
    }
}
