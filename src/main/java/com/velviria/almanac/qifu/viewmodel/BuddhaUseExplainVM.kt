/*
 * Fetches the usage explanation for an offering and hands its content list to a callback.
 * requestData builds an HTTP GET with the offer id and any API headers, then runs it synchronously
 * inside suspendCoroutine. Each outcome is wrapped in a CoroutineResultBean: success carries the
 * parsed body, while failure carries an error message and code. After the awaited block returns,
 * the callback gets the content list, or null when the result has no bean.
 */
package com.velviria.almanac.qifu.viewmodel

import com.google.gson.reflect.TypeToken
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.R
import com.velviria.almanac.base.basemvp.BaseSuperXViewModel
import com.velviria.almanac.base.util.CoroutineResultBean
import com.velviria.almanac.base.ext.GsonResponseConverter
import com.velviria.almanac.base.ext.getString2
import com.velviria.almanac.qifu.dao.BuddhaUseExplainBean
import com.velviria.almanac.qifu.dao.BuddhaUseExplainContent
import almanac.api.AlmanacApi
import app.config.AppConfig
import errors.ErrorParser
import http.HttpClient
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class BuddhaUseExplainVM : BaseSuperXViewModel() {

    fun requestData(propId: String?, callback: ((List<BuddhaUseExplainContent>?) -> Unit)) {
        doUILaunchX({
            val explainBean = doIOAsyncAndAwaitX {
                // Each path below must resume the continuation exactly once, or the awaiting
                // coroutine never returns.
                suspendCoroutine { cont ->
                    val params = HttpParams()
                    params.put("offer_id", propId)
                    val headers = AlmanacApi.buildHeaders()
                    val request =
                        HttpClient.get<BuddhaUseExplainBean>(AppConfig.offeringExplainUrl)
                    // The TypeToken keeps the generic type so the Gson converter can build a
                    // BuddhaUseExplainBean from the body.
                    val type = object : TypeToken<BuddhaUseExplainBean>() {}.type
                    request.params(params)
                    // Headers are added only when buildHeaders returns non-null.
                    headers?.let {
                        request.headers(headers)
                    }
                    // With this cache mode a cached response is used if one exists, and the
                    // network is hit otherwise. Cached entries live for 2 hours, which is
                    // 7,200,000 ms.
                    request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                    request.cacheTime(TimeUnit.HOURS.toMillis(2))
                    request.converter(GsonResponseConverter(type))
                    try {
                        // execute blocks until the response arrives.
                        val response = request.adapt().execute()
                        if (response != null) {
                            // A 2xx status with a null body still counts as failure.
                            if (response.isSuccessful && response.body() != null) {
                                cont.resume(CoroutineResultBean<BuddhaUseExplainBean>(response.body(), true))
                            } else {
                                // The error message and code come from the response itself.
                                val error = ErrorParser.parse(response)
                                cont.resume(CoroutineResultBean(null, false, error.message, errorCode = error.code))
                            }
                        } else {
                            // A null response and any thrown exception both give the same generic
                            // data-error result with code -1.
                            cont.resume(
                                CoroutineResultBean(
                                    null,
                                    false,
                                    getString2(R.string.alc_data_error),
                                    -1
                                )
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        cont.resume(
                            CoroutineResultBean(
                                null,
                                false,
                                getString2(R.string.alc_data_error),
                                -1
                            )
                        )
                    }

                }
            }
            // On any failure the result carries no bean, so the callback receives null.
            callback(explainBean.bean?.content)
        })
    }
}
