package com.velviria.base.http;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** A request to send: its URL, its method (0 GET, 1 POST), its parameters in the order given and its timeout (0: the sender's). */
public final class HttpRequest {

    private final String url;
    private final int method;
    private final Map<String, String> params;
    private final int timeoutMs;

    private HttpRequest(String url, int method, Map<String, String> params, int timeoutMs) {
        this.url = url;
        this.method = method;
        this.params = Collections.unmodifiableMap(new LinkedHashMap<>(params));
        this.timeoutMs = timeoutMs;
    }

    public int getTimeoutMs() {
        return timeoutMs;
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
        private int timeoutMs;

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

        /** The connect and read timeout; a request is sent once, so the retries and their backoff go unused. */
        public Builder setRetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
            this.timeoutMs = timeoutMs;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(url, method, params, timeoutMs);
        }
    }
}
