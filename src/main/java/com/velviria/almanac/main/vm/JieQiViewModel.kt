/*
 * Loads one detail record by id and publishes its term through termsDetails, driving the
 * LoadingViewModel state along the way. Inside doIOResult, a GET request is built with headers
 * from HeaderBuilder plus the common headers. It is executed synchronously and wrapped in
 * suspendCancellableCoroutine, so the coroutine gets either the parsed BaseBean or an exception.
 * handleResult receives that outcome together with a data consumer and pullErrorConsumer.
 */
package com.velviria.almanac.main.vm

import androidx.lifecycle.MutableLiveData

import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.main.data.JieQiBean
import com.velviria.almanac.main.data.JieQiDetailsData
import com.velviria.almanac.mvp.exception.DataCheckException
import com.velviria.almanac.mvvm.LoadingViewModel

import converter.JsonConverter
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import http.HttpClient

class JieQiViewModel : LoadingViewModel() {

    val termsDetails: MutableLiveData<JieQiBean> = MutableLiveData()

    fun loadTermsDetails(id: String?) {
        // A null or blank id returns before loading(), so the loading state is left unchanged.
        if (id.isNullOrBlank()) return
        doUILaunch {
            loading()
            handleResult(doIOResult {
                // The path passed to the header builder must match the path appended to the URL
                // below.
                val headers = HeaderBuilder.buildHeaders(ApiClient.getHost(), HttpMethod.GET.toString(), "/fees/lhl/solar/term")
                val params = HttpParams()
                // The id travels as the map_id query parameter.
                params.put("map_id", id)
                headers.put(ApiClient.getCommonHeaders())
                val request = HttpClient.get<BaseBean<JieQiDetailsData>>(ApiClient.getBaseUrl(ApiClient.getHost()) + "/fees/lhl/solar/term")
                suspendCancellableCoroutine<BaseBean<JieQiDetailsData>> { continuation ->
                    val type = object : TypeToken<BaseBean<JieQiDetailsData>>() {}.type
                    request.params(params)
                    request.headers(headers)
                    request.converter(JsonConverter<BaseBean<JieQiDetailsData>>(type))
                    // execute() blocks the current thread, so this relies on doIOResult's context.
                    // The continuation is resumed before the lambda returns.
                    val response = request.adapt().execute()
                    if (response != null && response.isSuccessful()) {
                        continuation.resume(response.body())
                    } else {
                        // A null or unsuccessful response resumes with its exception, or with
                        // UnknownError when none is available.
                        continuation.resumeWithException(response?.getException() ?: UnknownError())
                    }
                }
            }, dataConsumer { data: JieQiDetailsData ->
                val term = data.term ?: throw DataCheckException(code = 1006)
                // Assigning value on a MutableLiveData is allowed only on the main thread, so this
                // consumer must run there.
                termsDetails.value = term
                loadingSuccess()
            }, pullErrorConsumer())
        }
    }
}
