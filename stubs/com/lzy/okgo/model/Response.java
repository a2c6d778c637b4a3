/*
 * Stand-in for OkGo (com.lzy.okgo), which is not served: the outcome of a request, either the converted body or the
 * error, with the raw OkHttp response when one came. The project's callers read it under several spellings
 * (body()/getBody()/data()/getData(), exception()/getException()/error()/getError(), getOrNull()).
 */
package com.lzy.okgo.model;

import okhttp3.Call;
import okhttp3.Headers;

public class Response<T> {
    private T body;
    private Throwable throwable;
    private boolean isFromCache;
    private Call rawCall;
    private okhttp3.Response rawResponse;

    public Response() {
    }

    /** A copy of another answer: the one the callbacks take as an httpmodel.HttpResponse is made so. */
    protected Response(Response<T> other) {
        body = other.body;
        throwable = other.throwable;
        isFromCache = other.isFromCache;
        rawCall = other.rawCall;
        rawResponse = other.rawResponse;
    }

    public static <T> Response<T> success(boolean isFromCache, T body, Call rawCall, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.isFromCache = isFromCache;
        response.body = body;
        response.rawCall = rawCall;
        response.rawResponse = rawResponse;
        return response;
    }

    public static <T> Response<T> error(boolean isFromCache, Call rawCall, okhttp3.Response rawResponse, Throwable throwable) {
        Response<T> response = new Response<>();
        response.isFromCache = isFromCache;
        response.rawCall = rawCall;
        response.rawResponse = rawResponse;
        response.throwable = throwable;
        return response;
    }

    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    public String message() {
        return rawResponse == null ? null : rawResponse.message();
    }

    public int getCode() {
        return code();
    }

    public String getMessage() {
        return message();
    }

    public Headers headers() {
        return rawResponse == null ? null : rawResponse.headers();
    }

    public boolean isSuccessful() {
        return throwable == null;
    }

    public T body() {
        return body;
    }

    public T getBody() {
        return body;
    }

    public T data() {
        return body;
    }

    public T getData() {
        return body;
    }

    public T getOrNull() {
        return isSuccessful() ? body : null;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public Throwable exception() {
        return throwable;
    }

    public Throwable getException() {
        return throwable;
    }

    public Throwable error() {
        return throwable;
    }

    public Throwable getError() {
        return throwable;
    }

    public void setException(Throwable exception) {
        this.throwable = exception;
    }

    public Call getRawCall() {
        return rawCall;
    }

    public okhttp3.Response rawResponse() {
        return rawResponse;
    }

    public okhttp3.Response raw() {
        return rawResponse;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }

    public boolean isFromCache() {
        return isFromCache;
    }

    /** Whether the body came from the cache (the name some callers read it by). */
    public boolean isCached() {
        return isFromCache;
    }
}
