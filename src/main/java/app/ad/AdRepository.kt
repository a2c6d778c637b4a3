/*
 * Requests ad data over GET and passes the parsed AdDataModel, or null, to a Kotlin callback.
 * loadAdData and requestAd both lead into requestAdWithSections. That method adds the page id,
 * optional sections and an access-token header. When caching is on, it also sets a cache mode, key
 * and two-hour lifetime. requestAdByAppId is a separate path that always caches by page id and app
 * id. Both paths take their URL from getAdUrl, so their cache keys share its prefix. Each path
 * invokes the callback from onCacheSuccess, onSuccess and onError.
 */
package app.ad

import callback.ResponseCallback
import com.lzy.okgo.cache.CacheMode
import com.velviria.almanac.base.api.ApiClient
import http.HttpClient
import oms.mmc.repository.dto.model.AdDataModel
import org.json.JSONArray
import com.lzy.okgo.model.Response as HttpResponse
import java.util.concurrent.TimeUnit

object AdRepository {

    /**
     * @param sandbox 沙箱环境
     * @param pageId  广告位ID
     */
    @JvmStatic
    /** requestAd under the name the Ziwei home's view model calls it by. */
    fun loadAdData(sandbox: Boolean, pageId: String, token: String?, useCache: Boolean, callback: (AdDataModel?) -> Unit) =
        requestAd(sandbox, pageId, token, useCache, callback = callback)

    /**
     * Passes null sections, so no sections parameter is sent. With the default useCache=false
     * nothing is cached, and cacheMode and cacheKey are ignored.
     */
    fun requestAd(sandbox: Boolean, pageId: String, token: String?, useCache: Boolean = false, cacheMode: CacheMode = CacheMode.IF_NONE_CACHE_REQUEST, cacheKey: String? = null, callback: (AdDataModel?) -> Unit) {
        requestAdWithSections(sandbox, pageId, null, token, useCache, cacheMode, cacheKey, callback)
    }

    /**
     * 带板块筛选的广告请求
     *
     * @param sandbox 沙箱环境
     * @param pageId 广告位ID
     * @param sections 板块列表
     */
    @JvmStatic
    fun requestAdWithSections(sandbox: Boolean, pageId: String, sections: Array<String>?, token: String?, useCache: Boolean, cacheMode: CacheMode, cacheKey: String?, callback: (AdDataModel?) -> Unit) {
        // An empty page id sends no request and never invokes the callback, so a caller waiting on
        // it gets no answer.
        if (pageId.isEmpty()) return
        val request = HttpClient.get<AdDataModel>(getAdUrl(sandbox))
            .params("page_id", pageId)
        // Sections travel as one JSON array string, e.g. items a and b become the text ["a","b"].
        // A null or empty array adds no parameter.
        if (!sections.isNullOrEmpty()) {
            request.params("sections", sections.toJsonArray())
        }
        if (!token.isNullOrEmpty()) {
            request.headers("access-token", token)
        }
        // The cache mode, key and lifetime are applied only inside this branch, so cacheMode and
        // cacheKey have no effect when useCache is false.
        if (useCache) {
            request.cacheMode(cacheMode)
            // The default key holds the token, so different tokens get separate entries; a null
            // token becomes the text "null". Non-empty sections are also part of the key, so
            // requests that differ only in sections get separate entries.
            val key = if (cacheKey.isNullOrEmpty()) "${getAdUrl(sandbox)}?page_id=$pageId,access-token=$token" +
                (if (sections.isNullOrEmpty()) "" else ",sections=${sections.toJsonArray()}") else cacheKey
            request.cacheKey(key)
            // Cached entries live for 2 hours, which is 7,200,000 ms.
            request.cacheTime(TimeUnit.HOURS.toMillis(2))
        }
        // Cache hits, network success and errors all forward response?.body(), so the callback
        // gets null whenever there is no response or no body.
        request.execute(object : ResponseCallback<AdDataModel>() {
            override fun onSuccess(response: HttpResponse<AdDataModel>?) {
                callback.invoke(response?.body())
            }

            override fun onCacheSuccess(response: HttpResponse<AdDataModel>?) {
                super.onCacheSuccess(response)
                callback.invoke(response?.body())
            }

            override fun onError(response: HttpResponse<AdDataModel>?) {
                callback.invoke(response?.body())
            }
        })
    }

    /**
     * 将字符串数组转为 JSON 数组字符串
     */
    private fun Array<String>.toJsonArray(): String {
        val jsonArray = JSONArray()
        for (item in this) {
            jsonArray.put(item)
        }
        return jsonArray.toString()
    }

    /**
     * 通过appid请求广告数据
     */
    @JvmStatic
    fun requestAdByAppId(sandbox: Boolean, pageId: Int, appId: String, callback: (AdDataModel?) -> Unit) {
        // Unlike requestAdWithSections, this path sends no token, has no empty check and always
        // caches with IF_NONE_CACHE_REQUEST. page_id goes out as an Int here.
        HttpClient.get<AdDataModel>(getAdUrl(sandbox)).params("page_id", pageId).params("mmc_appid", appId, false).let {
            it.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
            // The key holds pageId and appId, so each pair gets its own cached entry for 2 hours.
            it.cacheKey(getAdUrl(sandbox) + "?page_id=$pageId&mmc_appid=$appId")
            it.cacheTime(TimeUnit.HOURS.toMillis(2))
        }.execute(object : ResponseCallback<AdDataModel>() {
            override fun onSuccess(response: HttpResponse<AdDataModel>?) {
                HttpClient.instance.params.urlParamsMap["mmc_appid"]?.first()
                callback.invoke(response?.body())
            }

            override fun onCacheSuccess(response: HttpResponse<AdDataModel>?) {
                HttpClient.instance.params.urlParamsMap["mmc_appid"]?.first()
                super.onCacheSuccess(response)
                callback.invoke(response?.body())
            }

            override fun onError(response: HttpResponse<AdDataModel>?) {
                HttpClient.instance.params.urlParamsMap["mmc_appid"]?.first()
                callback.invoke(response?.body())
            }
        })
    }


    /**
     * 判断当前的环境，以便判断对应的host
     */
    private fun resolveHost(sandbox: Boolean): String {
        // The sandbox flag picks one of two hosts, and ApiClient.serverUrl's result becomes the
        // base for getAdUrl.
        return ApiClient.serverUrl(if (sandbox) "http://sandbox-api.ads-service.example" else "https://api.ads-service.example")
    }

    /**
     * The cache keys in this object start with this URL, so changing it means existing cached
     * entries no longer match any request.
     */
    fun getAdUrl(sandbox: Boolean): String {
        return "${resolveHost(sandbox)}/cesuan-ad/ad"
    }
}
