/* Stand-in for OkGo (com.lzy.okgo), which is not served: turns an OkHttp response into the request's result type. */
package com.lzy.okgo.convert;

public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
