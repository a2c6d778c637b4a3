/*
 * Wraps a single GET through HttpClient in a suspend call that yields a Response with either the
 * converted body or the throwable. Params and headers go on first, and caching follows only when
 * isUseCache is true. The converter is fixed from the target Type before the request executes.
 */
package com.velviria.almanac.base.util

import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.utils.HttpUtils
import converter.JsonConverter as ResponseConverter
import kotlinx.coroutines.suspendCancellableCoroutine
import http.HttpClient
import oms.mmc.fast.vm.model.Response
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume

class RequestJingsuanMonthDescRequest(
    private val url: String,
    private val params: HttpParams?,
    private val header: HttpHeaders?,
    private val isUseCache: Boolean
) {
    suspend operator fun invoke(): Response<Any?> {
        val request = HttpClient.get<Any?>(url)
        return suspendCancellableCoroutine { continuation ->
            val type: Type = RequestJingsuanMonthDescType().getType()
            params?.let { request.params(it) }
            header?.let { request.headers(it) }
            if (isUseCache) {
                // IF_NONE_CACHE_REQUEST reads the stored entry when one is present and still
                // fresh, and otherwise fetches.
                request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                // The cache key holds the url and the params; each entry lasts 7,200,000 ms.
                request.cacheKey(params?.let { HttpUtils.createUrlFromParams(url, it.urlParamsMap) } ?: url)
                request.cacheTime(TimeUnit.HOURS.toMillis(2)) //基本使用  可缓存2小时
            }
            // Only a target Type printing exactly as the String class takes
            // RequestJingsuanMonthDescStringConverter; all others are parsed as JSON.
            if (type.toString() != "class java.lang.String") request.converter(ResponseConverter<Any?>(type))
            else request.converter(RequestJingsuanMonthDescStringConverter(type))
            try {
                // Body and exception are both copied from the execute result into the Response.
                val data = request.adapt().execute()
                continuation.resume(
                    Response(
                        data = data.body(),
                        throwable = data.getException()
                    )
                )
            } catch (e: Throwable) {
                e.printStackTrace()
                continuation.resume(
                    Response(
                        data = null, throwable = e
                    )
                )
            }
        }
    }
}
