/*
 * Posts a reward claim for a finished task and suspends until the reply is handled. The task sign,
 * current user id and VIP flag go into form params, headers are built for the same host, method
 * and path as the URL, and the body is parsed with the type from FinishRewardTypeToken. A
 * successful response resumes with the parsed BaseBean. Any other outcome resumes with the
 * response's exception, or UnknownError when there is none, and the caller sees it thrown.
 */
package oms.mmc.almanac.gm.vm

import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.FinishReward
import com.velviria.almanac.base.bean.TaskBean
import converter.JsonConverter
import http.HttpClient
import kotlinx.coroutines.suspendCancellableCoroutine
import user.UserManager

suspend fun DailyOverviewVM.finishTaskRequest(bean: TaskBean?, isVip: Int): BaseBean<FinishReward> {
    val sign = bean?.sign
    val userId = UserManager.getInstance().getUserId()
    // These headers are built for this exact path, so it must change together with the URL below.
    val headers = HeaderBuilder.buildHeaders(
        ApiClient.getApiHost(),
        HttpMethod.POST.toString(),
        "/app_component/common/mission/reward"
    )
    val params = HttpParams().apply {
        put("mission_sign", sign)
        put("is_vip", isVip)
        put("user_id", userId)
    }

    val request = HttpClient.post<BaseBean<FinishReward>>(
        "${ApiClient.toApiUrl(ApiClient.getApiHost())}/app_component/common/mission/reward"
    )
    // The request runs with execute() inside this block, so the continuation is resumed before
    // suspendCancellableCoroutine returns.
    return suspendCancellableCoroutine { continuation ->
        val type = FinishRewardTypeToken().type
        request.params(params)
        // Headers are attached only when the builder returned some.
        if (headers != null) {
            request.headers(headers)
        }
        // The converter gets the full generic type, so the nested data is parsed as FinishReward
        // instead of a generic map.
        request.converter(JsonConverter(type))
        val response = request.adapt().execute()
        if (response != null && response.isSuccessful()) {
            continuation.resumeWith(Result.success(response.body()))
        } else {
            continuation.resumeWith(Result.failure(response?.getException() ?: UnknownError()))
        }
    }
}
