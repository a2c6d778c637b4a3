/*
 * Fetches the current user's completed missions with one GET request, using signed headers and a
 * Gson converter for BaseBean<TaskFinishBean>. load runs the request synchronously, then resumes
 * with the parsed body or throws the response error.
 */
package oms.mmc.almanac.gm.vm

import user.UserManager
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.TaskFinishBean
import converter.JsonConverter
import http.HttpClient
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class FinishTaskListRequest {
    suspend fun load(): BaseBean<TaskFinishBean> {
        val userId = UserManager.getInstance().userId
        // The headers are computed from host, method and path, so this path must stay identical to
        // the one appended to the URL below.
        val headers = HeaderBuilder
            .build(ApiClient.getApiHost(),
                HttpMethod.GET.toString(),
                "/app_component/common/mission/complete")
        val params = HttpParams()
        params.put("user_id", userId)
        val request = HttpClient
            .get<BaseBean<TaskFinishBean>>(ApiClient.buildHttpsUrl(ApiClient.getApiHost()) +
                    "/app_component/common/mission/complete")
            .params(params)
        return suspendCancellableCoroutine { continuation ->
            headers?.let { request.headers(it) }
            val type = FinishTaskTypeToken().type
            request.converter(JsonConverter<BaseBean<TaskFinishBean>>(type))
            val response = request.adapt().execute()
            if (response?.isSuccessful == true) {
                continuation.resume(response.body()) // 成功回调
            } else {
                // A null response has no error to report, so UnknownError is thrown in its place.
                continuation.resumeWithException(response?.error() ?: UnknownError())
            }
        }
    }
}

/**
 * Subclassing keeps the generic argument at runtime, so Gson sees BaseBean<TaskFinishBean> rather
 * than a raw BaseBean.
 */
private class FinishTaskTypeToken : TypeToken<BaseBean<TaskFinishBean>>()
