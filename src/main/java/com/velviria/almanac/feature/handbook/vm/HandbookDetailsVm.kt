/*
 * Loads one handbook's details for the id given to initBundle. loadData signs and sends a GET
 * request and turns its response into a coroutine result. On success it stores the whole response
 * in handbookData and a flattened item list in itemListData.
 */
package com.velviria.almanac.feature.handbook.vm

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.util.ApiRequests
import com.velviria.almanac.coroutine.other.catchSuccess
import com.velviria.almanac.coroutine.other.notifyError
import com.velviria.almanac.feature.handbook.bean.HandbookDetailsData
import com.velviria.almanac.mvvm.LoadingViewModel
import kotlinx.coroutines.suspendCancellableCoroutine
import converter.JsonConverter
import http.HttpClient
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 手册详情信息加载
 */
class HandbookDetailsVm : LoadingViewModel() {

    val itemListData = MutableLiveData<List<Any>>()
    val handbookData = MutableLiveData<HandbookDetailsData>()

    /**
     * Read only when loadData builds its request, so initBundle must be called first; a null id is
     * passed to manual_id as is.
     */
    private var id: String? = null
    fun initBundle(id: String?) {
        this.id = id
    }

    fun loadData() {
        doUILaunch {
            loading()
            doIOResult {
                val headers = ApiClient.getAuthHeaders()
                // The signing header is built from the GET method and this path, which must stay
                // identical to the path appended to the URL below.
                headers.put(
                    HeaderBuilder.headerBuilder(
                        HeaderBuilder.getSignKey(),
                        HttpMethod.GET.toString(),
                        "/fees/lhl/manual/detail"
                    )
                )
                headers.put(ApiRequests.buildHeaders())
                val params = HttpParams().apply {
                    put("manual_id", id)
                }
                val request = HttpClient.get<BaseBean<HandbookDetailsData>>(
                    ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + "/fees/lhl/manual/detail"
                )
                // execute() runs synchronously inside this block, so the continuation is resumed
                // before the block returns rather than from a callback.
                suspendCancellableCoroutine<BaseBean<HandbookDetailsData>> { continuation ->
                    val type = object : TypeToken<BaseBean<HandbookDetailsData>>() {}.type
                    request.params(params)
                    request.headers(headers)
                    request.converter(JsonConverter<BaseBean<HandbookDetailsData>>(type))
                    // 非正确响应，就会直接抛出异常
                    val response = request.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        continuation.resume(response.body())
                    } else {
                        // A null or unsuccessful response resumes with an exception: the
                        // response's own exception, or UnknownError when there is none, so the
                        // success consumer is not run.
                        continuation.resumeWithException(response?.exception ?: UnknownError())
                    }
                }
            }.catchSuccess(dataConsumer<HandbookDetailsData> { data ->
                loadingSuccess()
                handbookData.value = data
                // Builds one list with the list entries first, then the imageList entries, so the
                // adapter must handle both element types. For example, 3 entries and 2 images give
                // 5 items, with the images at indexes 3 and 4. A null part is skipped.
                mutableListOf<Any>().apply {
                    val content = data.result?.content
                    content?.list?.let { addAll(it) }
                    content?.imageList?.let { addAll(it) }
                }.let {
                    itemListData.value = it
                }
            })?.notifyError(pullErrorConsumer())
        }
    }
}
