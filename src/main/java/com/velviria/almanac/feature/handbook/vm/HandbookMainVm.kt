/*
 * Loads the handbook category list and tracks which category is picked. loadData sends a signed,
 * cached GET request and publishes the list in itemListData. It keeps the previous pick if its
 * cate_sign is still in the list, and otherwise picks the first entry. onPicker and isPicker set
 * and test that pick, and showDialog opens a dialog configured for this screen.
 */
package com.velviria.almanac.feature.handbook.vm

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.getDefaultDialogConfig
import com.velviria.almanac.base.util.ApiRequests
import com.velviria.almanac.coroutine.other.catchSuccess
import com.velviria.almanac.coroutine.other.notifyError
import com.velviria.almanac.feature.handbook.bean.Handbook
import com.velviria.almanac.feature.handbook.bean.HandbookData
import com.velviria.almanac.mvvm.LoadingViewModel
import kotlinx.coroutines.suspendCancellableCoroutine
import converter.JsonConverter
import oms.mmc.seltetor.manager.SelteTorManager
import http.HttpClient
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 手册列表信息加载
 */
class HandbookMainVm : LoadingViewModel() {

    val itemListData = MutableLiveData<List<Handbook>>()
    val handbookData = MutableLiveData<Handbook>()

    /**
     * Compares with equals against the current pick; because data is non-null, this is false while
     * nothing is picked.
     */
    fun isPicker(data: Handbook) = (handbookData.value == data)

    fun loadData(isPull: Boolean) {
        doUILaunch {
            loading()
            doIOResult {
                val headers = ApiClient.getAuthHeaders()
                headers.put(
                    HeaderBuilder.headerBuilder(
                        HeaderBuilder.getSignKey(),
                        HttpMethod.GET.toString(),
                        "/fees/lhl/manual/list"
                    )
                )
                headers.put(ApiRequests.buildHeaders())
                val params = HttpParams()
                val request = HttpClient.get<BaseBean<HandbookData>>(
                    ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + "/fees/lhl/manual/list"
                )
                suspendCancellableCoroutine<BaseBean<HandbookData>> { continuation ->
                    val type = object : TypeToken<BaseBean<HandbookData>>() {}.type
                    request.params(params)
                    request.headers(headers)
                    // Only the list request sets a cache mode and cache time; the details request
                    // does not.
                    request.cacheMode(CacheMode.VALID_FOR_TODAY)
                    request.cacheTime(2L)
                    request.converter(JsonConverter<BaseBean<HandbookData>>(type))
                    // 非正确响应，就会直接抛出异常
                    val response = request.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        continuation.resume(response.body())
                    } else {
                        continuation.resumeWithException(response?.exception ?: UnknownError())
                    }
                }
            }.catchSuccess(dataConsumer<HandbookData> { data ->
                loadingSuccess()
                // A null result publishes an empty list, and the pick is then left unchanged.
                itemListData.value = data.result ?: mutableListOf()
                // keep the currently picked category if it is still in the list
                data.result?.forEach { handbook ->
                    if (handbookData.value?.cate_sign == handbook.cate_sign) {
                        handbookData.value = handbook
                        return@dataConsumer
                    }
                }
                // Reached only when no entry matched; an empty list keeps the old pick even though
                // it is no longer in itemListData.
                if (!data.result.isNullOrEmpty()) {
                    handbookData.value = data.result[0]
                }
            })?.notifyError(pullErrorConsumer(true, isPull))
        }
    }

    fun onPicker(data: Handbook) {
        handbookData.value = data
    }

    fun showDialog(activity: FragmentActivity?) {
        // A null activity makes this a no-op; the dialog config is looked up by the
        // "handbook_main" key.
        activity ?: return
        val dialogConfig = activity.getDefaultDialogConfig("handbook_main")
        SelteTorManager.showDialog(activity, dialogConfig)
    }
}
