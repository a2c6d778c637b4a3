package com.velviria.base.http;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** A request to send: its URL, its method (0 GET, 1 POST) and its parameters in the order given. */
public final class HttpRequest {

    private final String url;
    private final int method;
    private final Map<String, String> params;

    private HttpRequest(String url, int method, Map<String, String> params) {
        this.url = url;
        this.method = method;
        this.params = Collections.unmodifiableMap(new LinkedHashMap<>(params));
    }

    public String getUrl() {
        return url;
    }

    public int getMethod() {
        return method;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public static final class Builder {
        private final String url;
        private int method;
        private final Map<String, String> params = new LinkedHashMap<>();

        public Builder(String url) {
            this.url = url;
        }

        public Builder setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder addParam(String key, Object value) {
            params.put(key, String.valueOf(value));
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(url, method, params);
        }
    }
}
