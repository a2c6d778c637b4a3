/*
 * Fetches widget data for a sign and publishes it through LiveData. Each load runs its network
 * call inside doIOResult, then passes the result to catchSuccess with a consumer that sets the
 * matching LiveData and calls loadingSuccess. When catchSuccess returns a non-null value, that
 * value goes to notifyError with pullErrorConsumer, so failures land in pullState.
 */
package com.velviria.almanac.mvvm

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.WidgetConfig
import com.velviria.almanac.base.bean.WidgetItemBean
import com.velviria.almanac.base.bean.WidgetRule
import com.velviria.almanac.coroutine.other.catchSuccess
import com.velviria.almanac.coroutine.other.notifyError
import converter.JsonConverter
import kotlinx.coroutines.suspendCancellableCoroutine
import http.HttpClient
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

open class BaseWidgetViewModel() : LoadingViewModel() {
    val widgetDetail = MutableLiveData<WidgetItemBean?>()
    val widgetConfig = MutableLiveData<WidgetConfig>()

    /**
     * Unlike loadWidgetDetail, this does not call loading() first, so pullState changes only when
     * the result arrives; the sign is stored in the WidgetConfig next to the returned rules.
     */
    fun loadWidgetConfig(sign: String) {
        doUILaunch {
            val result = doIOResult {
                ApiClient.getWidgetRules(sign)
            }
            result.catchSuccess(dataConsumer { rules: List<WidgetRule> ->
                widgetConfig.value = WidgetConfig(sign, rules)
                loadingSuccess()
            })?.let {
                it.notifyError(pullErrorConsumer())
            }
        }

    }

    fun loadWidgetDetail(sign: String?) {
        // A null or blank sign returns before loading(), leaving pullState and widgetDetail
        // unchanged.
        if (sign.isNullOrBlank()) {
            return
        }
        loading()
        doUILaunch {
            val result = doIOResult {
                // The headers are built for the same host, method and path as the URL below; when
                // the builder returns null, the request goes out without them.
                val headers = HeaderBuilder.buildHeaders(ApiClient.getHost(), HttpMethod.GET.toString(), "/app_component/widget/one")
                val params = HttpParams()
                params.put("sign", sign)
                val request = HttpClient.get<BaseBean<WidgetItemBean>>(ApiClient.getBaseUrl(ApiClient.getHost()) + "/app_component/widget/one")
                // Runs the request synchronously and hands its result to the coroutine
                suspendCancellableCoroutine<BaseBean<WidgetItemBean>> { continuation ->
                    val type = object : TypeToken<BaseBean<WidgetItemBean>>() {}.type
                    request.params(params)
                    if (headers != null) {
                        request.headers(headers)
                    }
                    // The TypeToken keeps the full generic type, so JsonConverter can parse the
                    // body into BaseBean<WidgetItemBean>.
                    request.converter(JsonConverter<BaseBean<WidgetItemBean>>(type))
                    val response = request.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        continuation.resume(response.body())
                    } else {
                        // A null or unsuccessful response resumes with its exception, or with
                        // UnknownError when none is attached, and so takes the error path below.
                        continuation.resumeWithException(response?.exception ?: UnknownError())
                    }
                }
            }
            // Success sets widgetDetail and ends the LOADING state set by
            // loading().
            result.catchSuccess(dataConsumer { data: WidgetItemBean ->
                widgetDetail.value = data
                // This resets currentPage to 1 and marks pullState SUCCESS with error code 0.
                loadingSuccess()
            })?.let {
                it.notifyError(pullErrorConsumer())
            }
        }
    }


}
