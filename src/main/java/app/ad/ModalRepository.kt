/*
 * Fetches pop-up data as a BCModel for a channel and trigger timing and returns it, or null,
 * through a callback that success, cache hits and errors all invoke. The request carries channel
 * and timing parameters, plus an access-token header when a token is given. If useCache is set, it
 * also uses the caller's cache mode with a two-hour lifetime.
 */
package app.ad

import callback.ResponseCallback
import com.lzy.okgo.cache.CacheMode
import com.velviria.almanac.base.api.ApiClient
import http.HttpClient
import oms.mmc.repository.dto.model.BCModel
import com.lzy.okgo.model.Response as HttpResponse
import java.util.concurrent.TimeUnit

object ModalRepository {

    /**
     * 请求弹窗数据
     *
     * @param sandbox 沙箱环境
     * @param channel 渠道
     * @param timing  触发时机
     */
    @JvmStatic
    fun requestModal(sandbox: Boolean, channel: String, timing: String, token: String?, useCache: Boolean, cacheMode: CacheMode, callback: (BCModel?) -> Unit) {
        // An empty timing sends nothing and never invokes the callback, while an empty channel is
        // still sent.
        if (timing.isEmpty()) return
        val request = HttpClient.get<BCModel>(getModalUrl(sandbox))
            .params("channel", channel)
            .params("timing", timing)
        if (!token.isNullOrEmpty()) {
            request.headers("access-token", token)
        }
        if (useCache) {
            request.cacheMode(cacheMode)
            // The key holds channel, timing and the token, so each token gets its own entry; a
            // null token becomes the text null.
            val key = "${getModalUrl(sandbox)}?channel=$channel,timing=$timing,accessToken=$token"
            request.cacheKey(key)
            request.cacheTime(TimeUnit.HOURS.toMillis(2))
        }
        request.execute(object : ResponseCallback<BCModel>() {
            override fun onSuccess(response: HttpResponse<BCModel>?) {
                callback.invoke(response?.body())
            }

            override fun onCacheSuccess(response: HttpResponse<BCModel>?) {
                super.onCacheSuccess(response)
                callback.invoke(response?.body())
            }

            override fun onError(response: HttpResponse<BCModel>?) {
                callback.invoke(response?.body())
            }
        })
    }

    private fun resolveHost(sandbox: Boolean): String {
        return ApiClient.serverUrl(if (sandbox) "http://sandbox-api.ads-service.example" else "https://api.ads-service.example")
    }

    fun getModalUrl(sandbox: Boolean): String {
        return "${resolveHost(sandbox)}/cesuan-ad/modal"
    }
}
