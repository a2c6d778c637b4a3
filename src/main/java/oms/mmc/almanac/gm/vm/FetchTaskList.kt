/*
 * Fetches the daily task list from the mission endpoint on the API host. It builds optional
 * headers and a JSON converter for BaseBean<TaskListBean>, then runs the request with execute()
 * inside suspendCancellableCoroutine. A successful response resumes the caller with its body; any
 * other outcome resumes with the response's exception, or UnknownError when there is none.
 */
package oms.mmc.almanac.gm.vm

import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.TaskListBean
import converter.JsonConverter
import kotlinx.coroutines.suspendCancellableCoroutine
import http.HttpClient
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 请求 每日任务 列表信息
 * @throws Throwable 请求失败时抛出响应中的异常，无异常时抛出 UnknownError
 */
internal suspend fun fetchTaskList(): BaseBean<TaskListBean> {
    // Headers come from the same host, GET method and path as the URL below; a null result means
    // no extra headers are sent.
    val httpHeaders: HttpHeaders? = HeaderBuilder.buildHeaders(
        ApiClient.getApiHost(),
        HttpMethod.GET.toString(),
        "/app_component/common/mission/all"
    )
    val params = HttpParams()
    val apiUrl = ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + "/app_component/common/mission/all"
    val request = HttpClient.get<BaseBean<TaskListBean>>(apiUrl)
    return suspendCancellableCoroutine<BaseBean<TaskListBean>> { cont ->
        val typeToken = TaskListTypeToken().type
        val result = request
            .params(params)
            .apply {
                httpHeaders?.let {
                    headers(it)
                }
            }
            .converter(JsonConverter<BaseBean<TaskListBean>>(typeToken))
            .adapt()
            .execute()
        // A null result and an unsuccessful one both take the failure branch.
        if (result?.isSuccessful() == true) {
            cont.resume(result.body())
        } else {
            cont.resumeWithException(result?.getException() ?: UnknownError())
        }
    }
}
