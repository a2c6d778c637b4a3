/* Stand-in for OkGo (com.lzy.okgo), which is not served: a request without a body; the parameters go in the URL. */
package com.lzy.okgo.request.base;

import okhttp3.RequestBody;

public abstract class NoBodyRequest<T, R extends NoBodyRequest> extends Request<T, R> {
    public NoBodyRequest(String url) {
        super(url);
    }

    @Override
    protected RequestBody generateRequestBody() {
        url = withQuery(baseUrl, params);
        return null;
    }
}
