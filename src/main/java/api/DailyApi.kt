/*
 * Fetches the daily picture list from the app server through one shared instance. It passes the
 * parsed body, or a blank ErrorInfo, on to the caller's ApiCallback.
 */
package api

import android.content.Context
import callback.ApiCallback
import callback.ResponseCallback
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.daily.bean.HuangLiDailyList
import error.ErrorInfo
import http.HttpClient
import com.lzy.okgo.model.Response as HttpResponse

/** The daily pictures from the app's server, tagged with the asking screen's name. */
class DailyApi private constructor() {
    companion object {
        private val instance = DailyApi()

        @JvmStatic
        fun getInstance() = instance
    }

    fun requestDailyList(context: Context, tag: String, callback: ApiCallback<HuangLiDailyList>) {
        HttpClient.get<HuangLiDailyList>(ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + "/api/v3/daily/list").tag(tag)
            .execute(object : ResponseCallback<HuangLiDailyList>() {
                override fun onSuccess(response: HttpResponse<HuangLiDailyList>?) {
                    // A null response passes null to the callback instead of failing.
                    callback.onSuccess(response?.body())
                }

                override fun onError(response: HttpResponse<HuangLiDailyList>?) {
                    // The failed response is dropped, and the callback gets a fresh ErrorInfo with
                    // no detail from it.
                    callback.onError(ErrorInfo())
                }
            })
    }
}
