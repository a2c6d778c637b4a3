package almanac.api;

import error.ErrorInfo;

/**
 * What a caller of WishApiClient hears of a request: the reply's text, or the error. Each step
 * does nothing unless the caller overrides it.
 */
public abstract class NoopResponseCallback {

    public void onSuccess(String result) {
    }

    public void onError(ErrorInfo error) {
    }
}
