/*
 * Sends bodyRequest as a JSON POST through HttpClient inside a suspend call and returns the
 * converted body or the error in a Response. Params, headers and optional two-hour caching are
 * applied before a converter is chosen from the target Type. String yields raw text through
 * PostHttpNewModelStringConverter, and other types are parsed as JSON.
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

class PostHttpNewModelRequest(
    private val url: String,
    private val bodyRequest:String,
    private val params: HttpParams?,
    private val header: HttpHeaders?,
    private val isUseCache: Boolean
) {
    suspend operator fun invoke(): Response<Any?> {
        // upJson is set when the request is built, before params, headers and the converter are
        // added inside the suspend block.
        val request = HttpClient.post<Any?>(url).upJson(bodyRequest)
        return suspendCancellableCoroutine { continuation ->
            val type: Type = PostHttpNewModelType().getType()
            params?.let { request.params(it) }
            header?.let { request.headers(it) }
            if (isUseCache) {
                // IF_NONE_CACHE_REQUEST returns a stored entry if one is present and only
                // otherwise posts, so two different bodies with the same url and params share one
                // entry.
                request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                // The key is the url with its params (not the body); kept for two hours.
                request.cacheKey(params?.let { HttpUtils.createUrlFromParams(url, it.urlParamsMap) } ?: url)
                request.cacheTime(TimeUnit.HOURS.toMillis(2)) //基本使用  可缓存2小时
            }
            if (type.toString() != "class java.lang.String") request.converter(ResponseConverter<Any?>(type))
            else request.converter(PostHttpNewModelStringConverter(type))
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
