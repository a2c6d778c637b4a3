/*
 * Loads the prayer-page icon configuration as a BuddhaMainIconBean and wraps every outcome of the
 * request in a CoroutineResultBean instead of throwing. Fixed query parameters and shared headers
 * are attached, and results are cached for two hours. The result of the synchronous execute call
 * then decides between a success bean and a failure bean that carries a message and a code.
 */
package oms.mmc.almanac.gm.vm

import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.util.CoroutineResultBean
import com.velviria.almanac.base.ext.string
import com.velviria.almanac.base.R
import com.velviria.almanac.qifu.dao.BuddhaMainIconBean
import app.config.AppConfig
import errors.ErrorParser
import com.velviria.almanac.base.util.ApiRequests
import converter.JsonConverter
import http.HttpClient
import java.util.concurrent.TimeUnit

internal class QiFuIconBeanRequest {
    suspend fun load(): CoroutineResultBean<BuddhaMainIconBean> {
        val request = ApiRequests
        val params = HttpParams()
        params.put("ak", "YOUR_ACCESS_KEY")
        params.put("ar", "YOUR_APP_NAME")
        params.put("as", "YOUR_ACCESS_SECRET")
        params.put("app_type", "1")
        // Header and parameter setup sits outside the try, so a failure there still propagates to
        // the caller.
        val headers = request.buildHeaders()
        val req = HttpClient.get<BuddhaMainIconBean>(AppConfig.PRAY_ICON_URL)
            .params(params)
        headers?.let { req.headers(it) }
        req.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
        req.cacheTime(TimeUnit.HOURS.toMillis(2))
        req.converter(JsonConverter<BuddhaMainIconBean>(IconBeanTypeToken().type))
        return try {
            val response = req.adapt().execute()
            if (response != null) {
                // A successful status with a null body still counts as a failure and goes to
                // ErrorParser.
                if (response.isSuccessful && response.body() != null) {
                    CoroutineResultBean<BuddhaMainIconBean>(response.body(), true)
                } else {
                    ErrorParser.parse(response).run {
                        CoroutineResultBean<BuddhaMainIconBean>(
                            null,
                            false,
                            message, code
                        )
                    }
                }
            } else {
                // With no response at all, the generic data-error string and code -1 are returned.
                CoroutineResultBean<BuddhaMainIconBean>(
                    null,
                    false,
                    R.string.alc_data_error.string, -1
                )
            }
        } catch (e: Exception) {
            // Any exception from execution or conversion is logged and mapped to the same -1
            // failure.
            e.printStackTrace()
            CoroutineResultBean<BuddhaMainIconBean>(
                null,
                false,
                R.string.alc_data_error.string, -1
            )
        }
    }
}
