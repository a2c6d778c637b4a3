/*
 * Builds PUT requests to the account-bind endpoint. Each request gets a token header only when a
 * logged-in user with a non-empty id also has a non-empty token, then module plus fixed app
 * params, three retries and no caching. A shared instance is created lazily, though the public
 * constructor also allows separate ones.
 */
package com.talvavan.elrevan.lib.system.repository.network;

import android.text.TextUtils;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PutRequest;

import user.UserManager;
import http.HttpClient;

public class PutRequestFactory {
    private static PutRequestFactory instance;
    private boolean initialized = false;

    public PutRequestFactory() {
        init();
    }

    /**
     * Synchronized so that concurrent first calls still create only one shared instance.
     */
    public static synchronized PutRequestFactory getInstance() {
        if (instance == null) {
            instance = new PutRequestFactory();
        }

        return instance;
    }

    private void init() {

    }

    /**
     * Returns an empty header set when the user is logged out, has no id or has no token, so the
     * request then goes out without X-ACCESS-TOKEN.
     */
    private HttpHeaders createHeaders() {
        HttpHeaders extraHeaders = new HttpHeaders();

        if (UserManager.getInstance().isLoggedIn() && !TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
            String access_token = UserManager.getInstance().getAccessToken();
            if (!TextUtils.isEmpty(access_token)) {
                extraHeaders.put("X-ACCESS-TOKEN", access_token);
            }
        }
        return extraHeaders;
    }

    private HttpParams createParams() {
        HttpParams params = new HttpParams();
        // The trailing true replaces any earlier value under the same key instead of adding a
        // second one.
        params.put("app_id", "YOUR_APP_ID", true);
        params.put("channel", "gm_laohuangli", true);
        params.put("platform", "Android", true);

        return params;
    }

    public <T> PutRequest<T> buildPutRequest(Object tag) {

        HttpParams params = new HttpParams();
        params.put("module", "elrevan", true);

        PutRequest<T> request = HttpClient.put(ApiUrls.accountBindUrl);
        request.tag(tag);
        request.headers(createHeaders());

        request.params(params);

        // This second params call adds app_id, channel and platform alongside the module value set
        // just above.
        request.params(createParams());

        // Failed calls are retried up to three times, and the response is neither read from nor
        // stored in cache.
        return request
                .retryCount(3)
                .cacheMode(CacheMode.NO_CACHE);
    }

}
