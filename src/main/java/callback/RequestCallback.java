package callback;

import com.lzy.okgo.model.Response;

import json.JsonResponseConverter;

/**
 * The Ziwei pages' answer to a doushu request: the app's JsonResponseConverter (the reply's data decrypted and
 * parsed), whose reply from the cache also comes to onCacheLoaded.
 */
public abstract class RequestCallback<T> extends JsonResponseConverter<T> {
    @Override
    public void onCacheSuccess(Response<T> response) {
        super.onCacheSuccess(response);
        onCacheLoaded(response);
    }

    /** A reply taken from the cache; nothing more by default. */
    public void onCacheLoaded(Response<T> response) {
    }
}
