/*
 * Fetches the usage explanation for a prop and gives its content list to a caller's callback.
 * requestData wraps a blocking GET in suspendCoroutine inside doIOAsyncAndAwaitX, and every
 * outcome of the call becomes a CoroutineResultBean. It then reads the bean's content back in
 * doUILaunchX and passes it on. Failures and empty responses reach the callback only as null, and
 * the error message and code stored in the result bean are not passed on.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import apiconfig.ApiUrls
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.base.Request
import com.velviria.almanac.base.R
import com.velviria.almanac.base.basemvp.BaseSuperXViewModel
import com.velviria.almanac.base.util.CoroutineResultBean
import com.velviria.almanac.base.ext.ExtUtils
import converter.JsonConverter
import errorparser.ResponseErrorParser
import httpclient.HttpRequests
import mmc.fortunetelling.pray.qifutai.dao.BuddhaUseExplainBean
import mmc.fortunetelling.pray.qifutai.dao.BuddhaUseExplainContent
import network.HeaderProvider
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 法物介绍 使用说明
 */
class BuddhaUseExplainVM : BaseSuperXViewModel() {


    /**
     * 请求使用说明
     *
     */
    fun requestData(propId: String?, callback: (List<BuddhaUseExplainContent>?) -> Unit) {
        doUILaunchX {
            val res = doIOAsyncAndAwaitX {
                suspendCoroutine<CoroutineResultBean<BuddhaUseExplainBean>> { continuation ->
                    val params = HttpParams()
                    // propId is sent under the offer_id parameter.
                    params.put("offer_id", propId)
                    // Headers are attached only when the provider returns a non-null set.
                    val header: HttpHeaders? = HeaderProvider.commonHeaders()
                    val request: Request<BuddhaUseExplainBean, *> = HttpRequests.get(ApiUrls.PROP_USE_EXPLAIN)
                    // The anonymous TypeToken subclass keeps the full type, so JsonConverter can
                    // parse the body into BuddhaUseExplainBean.
                    val type: Type = object : TypeToken<BuddhaUseExplainBean>() {}.type
                    request.params(params)
                    if (header != null) {
                        request.headers(header)
                    }
                    // With IF_NONE_CACHE_REQUEST, a cached response less than two hours old is
                    // used instead of the network, and the request goes out only when there is no
                    // such entry.
                    request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                    request.cacheTime(TimeUnit.HOURS.toMillis(2))
                    request.converter(JsonConverter<BuddhaUseExplainBean>(type))
                    try {
                        // execute() blocks until the response arrives, which is why it runs inside
                        // the IO block, and any exception it throws is caught below.
                        val response = request.adapt().execute()
                        if (response != null) {
                            // Success needs both a successful status and a non-null body; anything
                            // else has its message and code taken from ResponseErrorParser.
                            if (response.isSuccessful && response.body() != null) {
                                continuation.resume(CoroutineResultBean(response.body(), true))
                            } else {
                                // 解析失败原因
                                val errorInfo = ResponseErrorParser.parse(response)
                                continuation.resume(
                                    CoroutineResultBean<BuddhaUseExplainBean>(null, false, errorInfo.message, errorInfo.code)
                                )
                            }
                        } else {
                            // A null response gets the generic data-error string and code -1.
                            continuation.resume(
                                CoroutineResultBean<BuddhaUseExplainBean>(
                                    null, false, ExtUtils.getString(R.string.alc_data_error), -1
                                )
                            )
                        }
                    } catch (e: Exception) {
                        // Each branch resumes the continuation exactly once, so the awaiting
                        // coroutine always gets a result.
                        e.printStackTrace()
                        continuation.resume(
                            CoroutineResultBean<BuddhaUseExplainBean>(
                                null, false, ExtUtils.getString(R.string.alc_data_error), -1
                            )
                        )
                    }
                }
            }
            // On any failure bean is null, so the callback gets null, and on success it is still
            // null when the body has no content.
            val content = res.bean?.content
            callback.invoke(content)
        }
    }

}
