/* Stand-in for OkGo (com.lzy.okgo), which is not served: when a request reads and writes its cache. */
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Only the network; a response is kept for the HTTP cache rules. */
    DEFAULT,
    NO_CACHE,
    /** The network; on failure the cached answer. */
    REQUEST_FAILED_READ_CACHE,
    /** The cached answer while it is fresh; else the network. */
    IF_NONE_CACHE_REQUEST,
    /** The cached answer first (callbacks), then the network. */
    FIRST_CACHE_THEN_REQUEST,
    /** The cached answer if it was saved today; else the network. */
    VALID_FOR_TODAY,
    /** As IF_NONE_CACHE_REQUEST. */
    LING_JI_CACHE
}
