/*
 * Fetches the main icon data with an OkGo GET and converts the body with Gson into
 * BuddhaMainIconBean. The outcome is wrapped in a CoroutineResultBean. A successful response with
 * a body returns that body with true. An HTTP failure or an empty body returns the parsed error
 * message and code. A null response or any exception returns the data-error string with code -1.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import apiconfig.ApiUrls
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.base.Request
import com.velviria.almanac.base.R
import com.velviria.almanac.base.util.CoroutineResultBean
import com.velviria.almanac.base.ext.GsonConverter
import com.velviria.almanac.base.ext.getString2 as getResString
import com.velviria.almanac.qifu.dao.BuddhaMainIconBean
import qifunet.ApiRequestHelper
import requestutil.HttpRequests
import responseutil.ResponseErrorParser
import java.util.concurrent.TimeUnit

suspend fun requestIconBean(): CoroutineResultBean<BuddhaMainIconBean> {
    val params = HttpParams()
    params.put("ak", "YOUR_APP_KEY")
    params.put("ar", "YOUR_APP_REF")
    params.put("as", "YOUR_APP_SECRET")
    params.put("app_type", "1")
    val headers = ApiRequestHelper.headers()

    val request: Request<BuddhaMainIconBean, *> = HttpRequests.okGet(ApiUrls.BUDDHA_MAIN_ICON)
    val type = object : TypeToken<BuddhaMainIconBean>() {}.type

    request.params(params)
    headers?.let {
        request.headers(headers)
    }
    // A cached copy is used when present, and the network is requested only when none exists.
    // Cache entries last 2 hours (7,200,000 ms).
    request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
    request.cacheTime(TimeUnit.HOURS.toMillis(2))
    request.converter(GsonConverter(type))
    try {
        // A null response skips this block and falls through to the -1 result below.
        request.adapt().execute()?.let { response ->
            return if (response.isSuccessful) {
                // A successful status with no body is still reported as a failure, using
                // ResponseErrorParser.
                if (response.body() != null) {
                    CoroutineResultBean(response.body(), true)
                } else {
                    val error = ResponseErrorParser.parse(response)
                    CoroutineResultBean(null, false, error.message, error.code)
                }
            } else {
                val error = ResponseErrorParser.parse(response)
                CoroutineResultBean(null, false, error.message, error.code)
            }
        }
        return CoroutineResultBean(null, false, getResString(R.string.alc_data_error), -1)
    } catch (e: Exception) {
        e.printStackTrace()
        return CoroutineResultBean(null, false, getResString(R.string.alc_data_error), -1)
    }
}
