package http;

import com.lzy.okgo.model.Response;

import error.ErrorInfo;

/** A login request's answer with its failure and its end: the success is result.ResponseCallback's. */
public interface ResponseCallback<T> extends result.ResponseCallback<T> {
    default void onError(ErrorInfo info) {
    }

    default void onResponse(Response<?> response) {
    }

    default void onFinish() {
    }
}
