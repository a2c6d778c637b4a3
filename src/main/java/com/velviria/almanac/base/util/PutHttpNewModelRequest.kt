/*
 * Issues a PUT through HttpClient inside a suspend call and returns its converted body, or the
 * throwable that stopped it, in a Response. The request gets params and headers, then caching if
 * isUseCache is set, then a converter chosen by the target Type. Only after that is it executed
 * synchronously.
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

class PutHttpNewModelRequest(
    private val url: String,
    private val params: HttpParams?,
    private val header: HttpHeaders?,
    private val isUseCache: Boolean
) {
    suspend operator fun invoke(): Response<Any?> {
        val request = HttpClient.put<Any?>(url)
        return suspendCancellableCoroutine { continuation ->
            val type: Type = PutHttpNewModelType().getType()
            params?.let { request.params(it) }
            header?.let { request.headers(it) }
            if (isUseCache) {
                // IF_NONE_CACHE_REQUEST makes a later PUT with the same url and params read the
                // stored entry instead of reaching the server while that entry is unexpired.
                request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                // Caching is keyed on the url with its params. Entries live
                // 2 × 3,600,000 = 7,200,000 ms.
                request.cacheKey(params?.let { HttpUtils.createUrlFromParams(url, it.urlParamsMap) } ?: url)
                request.cacheTime(TimeUnit.HOURS.toMillis(2)) //基本使用  可缓存2小时
            }
            // Only the plain String class selects PutHttpNewModelStringConverter, which returns
            // the body text unparsed; every other type goes to the JSON converter.
            if (type.toString() != "class java.lang.String") request.converter(ResponseConverter<Any?>(type))
            else request.converter(PutHttpNewModelStringConverter(type))
            try {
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
