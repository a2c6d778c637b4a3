package com.velviria.almanac.base.util

import app.config.HostConfig
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.HeaderBuilder
import com.velviria.almanac.fate.bean.TenQuestionBean
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.utils.Utils
import converter.JsonConverter
import http.HttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locale.widget.LocaleHelper
import oms.mmc.fast.vm.model.Response
import java.util.concurrent.TimeUnit

/** The common request parts of the fortune API (headers naming the app and its language, the language code) and its GET of a model. */
object SuperNetManager {
    fun buildHeaders(): HttpHeaders {
        val headers = HttpHeaders()
        val locale = LocaleHelper.getAppLocale(Utils.getContext())
        val fullLang = locale.language + "_" + locale.country
        headers.put("mmc-lang", if (fullLang == "zh_CN") "zh_cn" else fullLang)
        headers.put("mmc-platform", "Android")
        headers.put("mmc-package", Utils.getContext().packageName)
        return headers
    }

    /** "zh_cn" for simplified Chinese, "zh_tw" for every other locale. */
    fun getLanguageCode(): String {
        val locale = LocaleHelper.getAppLocale(Utils.getContext())
        return if (locale.language + "_" + locale.country == "zh_CN") "zh_cn" else "zh_tw"
    }

    /** GETs a JSON model on the IO dispatcher (answers cached two hours when asked); a failure comes back as Response(null, error). */
    suspend inline fun <reified T> getHttpNewModel(url: String, params: HttpParams?, header: HttpHeaders?, isUseCache: Boolean): Response<T> =
        withContext(Dispatchers.IO) {
            try {
                val request = HttpClient.get<T>(url)
                params?.let { request.params(it) }
                header?.let { request.headers(it) }
                if (isUseCache) {
                    // kept under the URL with its parameters (the request's own key), so another month or question is asked anew
                    request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                    request.cacheTime(TimeUnit.HOURS.toMillis(2))
                }
                request.converter(JsonConverter<T>(object : TypeToken<T>() {}.type))
                val result = request.adapt().execute()
                Response(result.body(), result.exception)
            } catch (e: Throwable) {
                Response<T>(null, e)
            }
        }

    /**
     * A day question's answer for a birth record (birthday and the asking time yyyyMMddHHmm, gender 0 for female) from the
     * fortune server's /api/app/qu/meiRi, cached as [getHttpNewModel] caches.
     */
    suspend fun requestTenQuestion(birthday: String, sex: Int, name: String, time: String, questionId: Int): Response<TenQuestionBean> {
        val params = HttpParams().apply {
            put("birthday", birthday)
            put("gender", if (sex == 0) "female" else "male")
            put("name", name)
            put("time", time)
            put("questionId", questionId)
            put("mmc_lang", getLanguageCode())
        }
        val headers = buildHeaders().apply {
            put(HeaderBuilder.headerParams(HostConfig.getHost(), "get", "/api/app/qu/meiRi"))
        }
        return getHttpNewModel(HostConfig.getBaseUrl() + "/api/app/qu/meiRi", params, headers, true)
    }
}
