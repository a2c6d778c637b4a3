package netcallback;

import netmodel.HttpResult;

/** What a request whose answer is read into a bean hears: the answer, or the failure (its body null when unreadable). */
public interface ResultCallback<T> {
    void onSuccess(HttpResult<T> response);

    void onError(HttpResult<T> errors);
}
