/*
 * Fetches one page of the user's saved items and publishes it to mGarraTixList. loadData runs a
 * blocking GET inside doIOResult, bridges its outcome into the coroutine with
 * suspendCancellableCoroutine, then hands success or failure to handleResult. Paging state lives
 * in the LoadingViewModel base, read through getLoadPage and reported back through pullSuccess or
 * pullErrorConsumer.
 */
package com.velviria.almanac.feature.garratix.vm

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.base.Request
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.PageBean
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.feature.garratix.bean.MyGarraTix
import com.velviria.almanac.mvvm.LoadingViewModel
import kotlinx.coroutines.suspendCancellableCoroutine
import converter.JsonConverter
import http.HttpClient
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class MySaveGarraTixVm : LoadingViewModel() {
    val mGarraTixList = MutableLiveData<List<MyGarraTix>>()

    /**
     * isRefresh and isPull go unchanged to both the success and error handlers; pageSize defaults
     * to 10 items.
     */
    fun loadData(isRefresh: Boolean, isPull: Boolean, pageSize: Int = 10) {
        doUILaunch {
            val dataResponse = doIOResult {
                val loadPage = getLoadPage(isRefresh)
                val params = HttpParams()
                params.put("userId", "")
                params.put("page", loadPage)
                params.put("size", pageSize)
                val request: Request<BaseBean<PageBean<MyGarraTix>>, *> =
                    HttpClient.get(ApiClient.getBaseUrl() + "/qianwen/list")
                // Runs the request synchronously and hands its body or error to the coroutine
                suspendCancellableCoroutine<BaseBean<PageBean<MyGarraTix>>> { continuation ->
                    val type: Type = object : TypeToken<BaseBean<PageBean<MyGarraTix>>>() {}.type
                    request.params(params)
                    request.converter(JsonConverter<BaseBean<PageBean<MyGarraTix>>>(type))
                    val response = request.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        continuation.resume(response.body())
                    } else {
                        // A null response, or a failed one with no exception, resumes with
                        // UnknownError, so the caller always receives a failure.
                        continuation.resumeWithException(response?.exception ?: UnknownError())
                    }
                }
            }
            dataResponse.handleResult(dataConsumer {
                // Replaces the previous value with this page only; earlier pages are not merged
                // here.
                mGarraTixList.value = it.list
                // A missing pager counts as having no next page.
                pullSuccess(isRefresh, isPull, it.pager?.hasNext() ?: false)
            }, pullErrorConsumer(isRefresh, isPull))
        }
    }
}
