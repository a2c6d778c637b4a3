package callback;

import error.ErrorInfo;

/** What a caller of a prayer-server request hears: the reply's text, or the error. */
public abstract class ApiCallback<T> {

    public void onSuccess(T data) {
    }

    public void onError(ErrorInfo error) {
    }
}
