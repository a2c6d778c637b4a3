/*
 * Sends one HTTP TRACE through HttpClient and resumes the coroutine with a Response. Params,
 * headers, cache options and the converter are set first. The call then runs synchronously inside
 * the suspend block, and ErrorParser sets the code and message.
 */
package oms.mmc.fast.ext

import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import errors.ErrorParser
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import oms.mmc.fast.vm.model.Response
import http.HttpClient
import com.lzy.okgo.convert.Converter

suspend fun executeTrace(
    url: String,
    params: HttpParams?,
    headers: HttpHeaders?,
    isUseCache: Boolean,
    cacheKey: String?,
    cacheTime: Long?,
    converter: Converter<Any>
): Response<Any> = suspendCancellableCoroutine { continuation ->
    val request = HttpClient.trace<Any>(url)
    params?.let { request.params(it) }
    headers?.let { request.headers(it) }
    if (isUseCache) {
        request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
        cacheKey?.let { request.cacheKey(it) }
        // If cacheTime is null, the cache entry lasts two hours, that is 7,200,000 ms.
        cacheTime?.let { request.cacheTime(it) } ?: request.cacheTime(TimeUnit.HOURS.toMillis(2))
    }
    request.converter(converter)
    try {
        val httpResponse = request.adapt().execute()

        var response: Response<Any> = if (httpResponse.isSuccessful) {
            val data = httpResponse.body
            Response(data, null)
        } else {
            Response(null, httpResponse.error)
        }

        ErrorParser.parse(httpResponse).let {
            if (httpResponse.isSuccessful)
                // Success with parsed code -1 reports 200, and success with 0 keeps 0. Failure
                // takes the parsed code as is, including -1.
                response.core = if (it.code != -1) it.code else 200
            else
                response.core = it.code
            // A successful response without a server code keeps the default message
            response.msg = if (!httpResponse.isSuccessful || it.code != -1) it.msg else "成功"
        }

        // Resumes only while the coroutine is active, so a cancelled caller gets no result here.
        if (continuation.isActive) continuation.resume(response)
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        // A throwable from executing or parsing comes back inside a Response instead of
        // propagating to the caller.
        if (continuation.isActive) continuation.resume(Response(null, throwable))
    }
}
