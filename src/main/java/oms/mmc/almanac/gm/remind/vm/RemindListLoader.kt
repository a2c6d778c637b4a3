/*
 * Loads reminders from the remind_list endpoint and falls back to the local reminder database when
 * the response fails httpCheck. A type of -1 means all types; any other value is sent as
 * remind_type and also picks the local query. A passing response's list is written to the database
 * before it is returned, so later fallbacks read the last server copy. Both paths end in
 * RemindScheduler.sortAndFilterReminds.
 */
package oms.mmc.almanac.gm.remind.vm

import user.UserManager
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseHttpBean
import com.velviria.almanac.base.util.SuperNetManager as ApiRequests
import converter.JsonConverter
import kotlinx.coroutines.suspendCancellableCoroutine
import http.HttpClient
import oms.mmc.almanac.gm.lingqian.util.RemindDb
import oms.mmc.almanac.gm.remind.bean.RemindBean
import oms.mmc.almanac.gm.remind.bean.RemindListBean
import app.remind.RemindScheduler
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 请求提醒列表；接口校验不通过时读取本地数据
 */
internal suspend fun fetchRemindList(type: Int): List<RemindBean> {
    // The header builder gets the same host, GET method and path as the request URL, so change
    // them together.
    val headers = HeaderBuilder.build(
        ApiClient.getApiHost(),
        HttpMethod.GET.toString(),
        "/fees/wnl/remind_list"
    )
    headers.put(ApiRequests.buildHeaders())
    val accessToken = UserManager.getInstance().token
    if (!accessToken.isNullOrEmpty()) {
        // Only a logged-in user with a non-empty token sends this header.
        headers.put("access-token", accessToken)
    }
    val params = HttpParams()
    if (type != -1) {
        params.put("remind_type", type)
    }
    val request = HttpClient.get<BaseHttpBean<RemindListBean>>(
        ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + "/fees/wnl/remind_list"
    )
    val data: BaseHttpBean<RemindListBean> = suspendCancellableCoroutine { continuation ->
        request.params(params)
        request.headers(headers)
        request.converter(
            JsonConverter<BaseHttpBean<RemindListBean>>(
                RemindListTypeToken().type
            )
        )
        // execute() runs synchronously inside the suspension block, so the calling thread waits
        // for the response.
        val response = request.adapt().execute()
        if (response?.isSuccessful == true) {
            continuation.resume(response.body())
        } else {
            // A failed or null response throws here and skips the local-database fallback.
            continuation.resumeWithException(response?.error() ?: UnknownError())
        }
    }
    val remindList = if (data.httpCheck()) {
        // Null data or a null list becomes an empty list, which is still passed to addRemind.
        val result = data.data?.list ?: ArrayList()
        RemindDb.getInstance().remindDao()
            .addRemind(result)
        result
    } else {
        if (type == -1) {
            RemindDb.getInstance().remindDao()
                .queryAll()
        } else {
            RemindDb.getInstance().remindDao()
                .queryByType(type)
        }
    }
    return RemindScheduler.sortAndFilterReminds(remindList)
}
