package com.velviria.almanac.feature.garratix.vm

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.base.Request
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.feature.garratix.bean.GarraTixData
import com.velviria.almanac.feature.garratix.bean.GarraTixDetailX
import com.velviria.almanac.mvvm.LoadingViewModel
import kotlinx.coroutines.suspendCancellableCoroutine
import converter.JsonConverter
import http.HttpClient
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class GarraTixMainViewModel : LoadingViewModel() {
    val garraTixData = MutableLiveData<GarraTixData>()

    // 请求老版本数据
    val garraTixOldData = MutableLiveData<List<GarraTixDetailX>>()

    private fun postOldListChange() {
        // Flattens every group in lao into one list and stamps each item's parentType with its
        // group name. The items are changed in place, so the objects inside garraTixData carry the
        // tag too. A null lao or a null group list counts as empty, so the result is never null.
        val oldList = garraTixData.value?.lao?.flatMap { oldType ->
            oldType.list?.onEach { it.parentType = oldType.name } ?: emptyList()
        } ?: emptyList()
        garraTixOldData.value = oldList
    }

    fun loadData() {
        doUILaunch {
            val dataResponse = doIOResult {
                val params = HttpParams()
                params.put("version", "v2")
                val request: Request<BaseBean<GarraTixData>, *> =
                    HttpClient.get(ApiClient.getBaseUrl() + "/garratix/list")
                // Runs the request synchronously and hands its body or error to the coroutine
                suspendCancellableCoroutine<BaseBean<GarraTixData>> { continuation ->
                    val type: Type = object : TypeToken<BaseBean<GarraTixData>>() {}.type
                    request.params(params)
                    request.converter(JsonConverter<BaseBean<GarraTixData>>(type))
                    val response = request.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        continuation.resume(response.body())
                    } else {
                        // Every path resumes the continuation. A null response or a missing
                        // exception becomes UnknownError, so the caller never waits forever.
                        continuation.resumeWithException(response?.exception ?: UnknownError())
                    }
                }
            }
            dataResponse.handleResult(dataConsumer {
                garraTixData.value = it
                // Must run after garraTixData.value is set, because postOldListChange reads that
                // value.
                postOldListChange()
                loadingSuccess()
            }, pullErrorConsumer())
        }
    }
}
