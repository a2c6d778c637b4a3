/* Stand-in for OkGo (com.lzy.okgo), which is not served: the HTTP methods, and whether a request carries a body. */
package com.lzy.okgo.model;

public enum HttpMethod {
    GET, POST, PUT, DELETE, HEAD, PATCH, OPTIONS, TRACE;

    public boolean hasBody() {
        return this == POST || this == PUT || this == DELETE || this == PATCH;
    }
}
