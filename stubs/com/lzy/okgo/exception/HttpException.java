/* Stand-in for OkGo (com.lzy.okgo), which is not served: a request that got an HTTP error status. */
package com.lzy.okgo.exception;

import com.lzy.okgo.model.Response;

public class HttpException extends RuntimeException {
    private final transient Response<?> response;
    private final int code;

    public HttpException(Response<?> response) {
        super("HTTP " + response.code() + " " + response.message());
        this.response = response;
        this.code = response.code();
    }

    public HttpException(String message) {
        super(message);
        this.response = null;
        this.code = 0;
    }

    public int code() {
        return code;
    }

    public Response<?> response() {
        return response;
    }
}
