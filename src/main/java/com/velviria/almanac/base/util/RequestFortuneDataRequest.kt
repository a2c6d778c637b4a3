/*
 * Performs a GET through HttpClient inside a suspend call and returns a Response typed as String,
 * holding the body or the error. Params, headers and optional caching are set first. A String
 * target then uses RequestFortuneDataStringConverter for raw text, while any other type still goes
 * to the JSON converter under the String signature.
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

class RequestFortuneDataRequest(
    private val url: String,
    private val params: HttpParams?,
    private val header: HttpHeaders?,
    private val isUseCache: Boolean
) {
    suspend operator fun invoke(): Response<String> {
        val request = HttpClient.get<String>(url)
        return suspendCancellableCoroutine { continuation ->
            val type: Type = RequestFortuneDataType().getType()
            params?.let { request.params(it) }
            header?.let { request.headers(it) }
            if (isUseCache) {
                request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                // The url with its params is the cache key; each entry lasts two hours.
                request.cacheKey(params?.let { HttpUtils.createUrlFromParams(url, it.urlParamsMap) } ?: url)
                request.cacheTime(TimeUnit.HOURS.toMillis(2)) //基本使用  可缓存2小时
            }
            if (type.toString() != "class java.lang.String") request.converter(ResponseConverter<String>(type))
            else request.converter(RequestFortuneDataStringConverter(type))
            try {
                // execute() blocks until the server answers or the cache supplies a hit; its
                // exception, if any, goes into the Response beside the possibly null body.
                val data = request.adapt().execute()
                continuation.resume(
                    Response(
                        data = data.body(),
                        throwable = data.getException()
                    )
                )
            } catch (e: Throwable) {
                // Anything thrown while running the call is printed and returned as null data with
                // the throwable.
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
