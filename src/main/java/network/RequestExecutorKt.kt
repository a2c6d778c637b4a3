/*
 * Wraps an OkGo request in a suspend function. Optional params and headers are applied first, then
 * cacheStyle picks the cache mode and time. A StringConverter turns the body into a String before
 * the request runs. The extension form only forwards to the top-level function with the receiver
 * as the request.
 */
package network

import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.base.Request
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import converter.StringConverter

/**
 * Runs the request synchronously and returns its body.
 * cacheStyle: 1 caches for two hours, 2 is valid for today, 3 caches without expiry, others leave the cache mode unchanged.
 */
suspend fun executeRequest(
    request: Request<String, *>,
    params: HttpParams? = null,
    headers: HttpHeaders? = null,
    cacheStyle: Int = 0,
): String = suspendCancellableCoroutine { continuation ->
    params?.let { request.params(it) }
    headers?.let { request.headers(it) }
    // For example, cacheStyle 1 sets a cache time of 2 hours, which is 7,200,000 ms.
    when (cacheStyle) {
        1 -> {
            request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
            request.cacheTime(TimeUnit.HOURS.toMillis(2))
        }

        2 -> {
            request.cacheMode(CacheMode.VALID_FOR_TODAY)
            request.cacheTime((2))
        }

        3 -> {
            request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
            request.cacheTime(-1)
        }

        else -> {
        }
    }
    request.converter(StringConverter())
    // execute() runs synchronously on the caller's thread inside the suspendCancellableCoroutine
    // block, so the coroutine resumes before the block returns.
    val response = request.adapt().execute()
    // A null or unsuccessful response resumes with the response's error, or with UnknownError when
    // there is none.
    if (response != null && response.isSuccessful()) {
        continuation.resume(response.getOrNull())
    } else {
        continuation.resumeWithException(
            response?.error() ?: UnknownError()
        )
    }
}

/** The same, called on the request. */
@JvmName("executeOn")
suspend fun Request<String, *>.executeRequest(params: HttpParams? = null, headers: HttpHeaders? = null, cacheStyle: Int = 0): String =
    executeRequest(this, params, headers, cacheStyle)
