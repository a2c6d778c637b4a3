package callback;

import android.app.Activity;

import com.lzy.okgo.model.Response;

import error.ErrorInfo;

/**
 * What a caller of a prayer-server request hears: the reply's text, or the error. A screen's
 * request (made with the screen) hears the whole reply read as its type, or the failed response.
 */
public abstract class ApiCallback<T> {

    protected final Activity activity;

    public ApiCallback() {
        this(null);
    }

    public ApiCallback(Activity activity) {
        this.activity = activity;
    }

    public void onSuccess(T data) {
    }

    public void onError(ErrorInfo error) {
    }

    public void onSuccess(Response<T> response) {
    }

    public void onFailure(Response<T> response) {
    }
}
