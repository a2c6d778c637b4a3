/*
 * Runs a GET through HttpClient from a suspend function and returns the converted body or the
 * error inside a Response. After params and headers, isUseCache decides whether the cache mode,
 * key and lifetime are set. The target Type then decides between raw-text conversion for String
 * and JSON conversion for every other type.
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

class RequestJingsuanMonthRequest(
    private val url: String,
    private val params: HttpParams?,
    private val header: HttpHeaders?,
    private val isUseCache: Boolean
) {
    suspend operator fun invoke(): Response<Any?> {
        val request = HttpClient.get<Any?>(url)
        return suspendCancellableCoroutine { continuation ->
            val type: Type = RequestJingsuanMonthType().getType()
            params?.let { request.params(it) }
            header?.let { request.headers(it) }
            if (isUseCache) {
                // Under IF_NONE_CACHE_REQUEST a fresh entry is returned without a network call;
                // the server is asked only on a miss.
                request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                // The url together with the params is the cache key, so different params get
                // separate entries. Each entry lasts two hours, or 7,200,000 ms.
                request.cacheKey(params?.let { HttpUtils.createUrlFromParams(url, it.urlParamsMap) } ?: url)
                request.cacheTime(TimeUnit.HOURS.toMillis(2)) //基本使用  可缓存2小时
            }
            // The Type is matched by its printed name, so generic types never take
            // RequestJingsuanMonthStringConverter.
            if (type.toString() != "class java.lang.String") request.converter(ResponseConverter<Any?>(type))
            else request.converter(RequestJingsuanMonthStringConverter(type))
            try {
                val data = request.adapt().execute()
                continuation.resume(
                    Response(
                        data = data.body(),
                        throwable = data.getException()
                    )
                )
            } catch (e: Throwable) {
                // Errors thrown during the call are printed and returned as null data with the
                // throwable.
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
