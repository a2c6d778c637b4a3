/*
 * Loads the day ranking from the Fude host as a QiFuRank, sending the user id and number=1. The
 * response may come from OkGo's cache. load either resumes with the body or throws the response
 * error.
 */
package oms.mmc.almanac.gm.vm

import user.UserManager
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.util.ApiRequests
import converter.JsonConverter
import http.HttpClient
import kotlinx.coroutines.suspendCancellableCoroutine
import oms.mmc.almanac.gm.bean.QiFuRank
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class QiFuDayRankRequest {
    suspend fun load(): QiFuRank {
        // Without a signed-in user the id is "0". A signed-in user whose userId is null throws
        // NullPointerException here, before any request is made.
        val userId = if (UserManager.getInstance().user == null) "0"
        else UserManager.getInstance().user.userId!!
        val headers = ApiRequests.buildHeaders()
        val param = HttpParams()
        param.put("user_id", userId)
        param.put("number", 1)
        val request = HttpClient.get<QiFuRank>(ApiClient.buildHttpsUrl(ApiClient.getFudeHost()) + "/api/v1/rank/day")
            .params(param)
        return suspendCancellableCoroutine { continuation ->
            headers?.let {
                request.headers(headers)
            }
            // Cached data is used when present, otherwise the network is called. Entries expire
            // after 2 hours, which is 7,200,000 ms.
            request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
            request.cacheTime(TimeUnit.HOURS.toMillis(2))
            request.converter(JsonConverter<QiFuRank>(DayRankTypeToken().type))
            val response = request.adapt().execute()
            if (response?.isSuccessful == true) {
                continuation.resume(response.body()) // 成功回调
            } else {
                continuation.resumeWithException(response?.error() ?: UnknownError())
            }
        }
    }
}
