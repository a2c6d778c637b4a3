package com.velviria.almanac.base.api

import app.ad.AdRepository
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.base.bean.SubscribedFestivalBean
import com.velviria.almanac.base.util.ApiRequests
import analytics2.UrlUtils
import com.talvavan.pay.http.HeaderBuilder
import com.velviria.almanac.base.bean.WidgetRule
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.convert.Converter
import com.talvavan.pay.model.RecordModel
import com.talvavan.pay.model.ResultModel
import http.HttpClient
import java.io.IOException
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import java.util.Locale
import oms.mmc.repository.dto.model.AdDataModel
import user.UserManager

/**
 * The hosts and URLs of the app's API and its common headers. Every host gives way to the setting
 * `app.server.url` (a base URL such as http://127.0.0.1:41234) when it is set.
 */
object ApiClient {
    const val API_HOST = "api.service.example"
    private const val ALTERNATE_API_HOST = "pond.example"
    private const val CHANNEL = "gm_laohuangli"
    private const val APP_ID = "2094"

    @JvmStatic
    fun getInstance(): ApiClient = this

    @JvmStatic
    fun getApiHost(): String = API_HOST

    /** The signed-in user's id for a request, or "" when signed out. */
    @JvmStatic
    fun getUserId(): String = UserManager.getInstance().getUserId() ?: ""

    val apiHost: String
        @JvmName("apiHostValue") get() = API_HOST

    @JvmStatic
    fun getHost(): String = API_HOST

    @JvmStatic
    fun getBaseHost(): String = API_HOST

    @JvmStatic
    fun getHostType(): String = API_HOST

    @JvmStatic
    fun getFudeHost(): String = API_HOST

    @JvmStatic
    fun getAlternateApiHost(): String = ALTERNATE_API_HOST

    @JvmStatic
    fun getChannel(): String = CHANNEL

    /** The app's id (mmc_appid). */
    @JvmStatic
    fun getAppId(): String = APP_ID

    /** The setting `app.server.url` when it is set, else the given base URL. */
    @JvmStatic
    fun serverUrl(baseUrl: String): String =
        System.getProperty("app.server.url")?.takeIf { it.isNotEmpty() }?.trimEnd('/') ?: baseUrl

    /** The base URL of a host: https://host, or the setting. */
    @JvmStatic
    fun buildHttpsUrl(host: String): String = serverUrl("https://$host")

    @JvmStatic
    fun getBaseUrl(host: String = API_HOST): String = buildHttpsUrl(host)

    @JvmStatic
    fun toApiUrl(host: String): String = buildHttpsUrl(host)

    @JvmStatic
    fun getV3BaseUrl(): String = buildHttpsUrl(API_HOST)

    val v3BaseUrl: String
        @JvmName("v3BaseUrlValue") get() = getV3BaseUrl()

    val V3BaseUrl: String
        @JvmName("v3BaseUrlUpperValue") get() = getV3BaseUrl()

    @JvmStatic
    fun getLuopanBaseUrl(): String = buildHttpsUrl(API_HOST)

    @JvmStatic
    fun getWeatherBaseUrl(): String = buildHttpsUrl(API_HOST)

    /** The compass skins of a kind ("1" the compasses) as the luopan page lists them (`/luopan/pic`). */
    @JvmStatic
    fun getCompassRequest(type: String): com.lzy.okgo.request.GetRequest<com.velviria.almanac.base.bean.CompassData> =
        HttpClient.get<com.velviria.almanac.base.bean.CompassData>(getLuopanBaseUrl() + "/luopan/pic")
            .params(HttpParams().apply { put("channel", "12"); put("type", type) })

    /** The content blocks of a page, for the signed-in user when there is one; null when they can't be had. */
    @JvmStatic
    fun loadAdPage(pageId: String, consumer: (AdDataModel?) -> Unit) =
        AdRepository.requestAd(false, pageId, UserManager.getInstance().getAccessToken(), callback = consumer)

    @JvmStatic
    fun getAdData(pageId: String, consumer: (AdDataModel?) -> Unit) = loadAdPage(pageId, consumer)

    /** Channel, app id, platform and language, which the API reads from every call. */
    @JvmStatic
    fun getCommonHeaders(): HttpHeaders {
        val headers = HttpHeaders()
        headers.put("mmc-channel", CHANNEL)
        headers.put("mmc-appid", APP_ID)
        headers.put("mmc-platform", "Android")
        val locale = Locale.getDefault()
        val lang = locale.language + "_" + locale.country
        headers.put("mmc-lang", if (lang == "zh_CN") "zh_cn" else lang)
        return headers
    }

    val commonHeaders: HttpHeaders
        @JvmName("commonHeadersValue") get() = getCommonHeaders()

    @JvmStatic
    fun getRequestHeaders(): HttpHeaders = getCommonHeaders()

    /** The common headers with the signed-in user's access token, when there is one. */
    @JvmStatic
    fun getAuthHeaders(): HttpHeaders = getCommonHeaders().apply {
        val token = UserManager.getInstance().getAccessToken()
        if (!token.isNullOrEmpty()) put("access-token", token)
    }

    @JvmStatic
    fun buildParams(params: HttpParams): HttpParams {
        params.put("mmc_channel", CHANNEL)
        params.put("mmc_appid", APP_ID)
        return params
    }

    /**
     * One page of the signed-in user's archives (birth records) from the account server. Blocks
     * until the answer comes; a failed request throws.
     */
    fun getRecordModelList(page: Int, size: Int): ResultModel<RecordModel> {
        val type = object : TypeToken<ResultModel<RecordModel>>() {}.type
        val response = HttpClient.get<ResultModel<RecordModel>>("${getV3BaseUrl()}/archives")
            .headers(getCommonHeaders())
            .params("page", page)
            .params("size", size)
            .converter(Converter { raw -> Gson().fromJson<ResultModel<RecordModel>>(raw.body()?.string(), type) })
            .adapt().execute()
        if (!response.isSuccessful) throw response.exception as? Exception ?: IOException("archives: ${response.code()}")
        return response.body() ?: throw IOException("archives: empty answer")
    }

    /**
     * Adds [record] to the user's archives on the account server; answers the record as stored, with the id the
     * server gave it. Blocks until the answer comes; a failed request throws.
     */
    fun addUserProfile(record: RecordModel): RecordModel {
        val response = HttpClient.post<RecordModel>("${getV3BaseUrl()}/archives")
            .headers(getCommonHeaders())
            .upJson(Gson().toJson(record))
            .converter(Converter { raw -> Gson().fromJson(raw.body()?.string(), RecordModel::class.java) })
            .adapt().execute()
        if (!response.isSuccessful) throw response.exception as? Exception ?: IOException("add archive: ${response.code()}")
        return response.body() ?: throw IOException("add archive: empty answer")
    }

    /**
     * Saves the family part [extend] (partner, parents, children, as JSON texts) of [record] on the account server,
     * which keeps it in the record's attributes; data answers whether the record was found. Blocks until the
     * answer comes; a failed request throws.
     */
    fun addUserExtend(record: RecordModel?, extend: com.velviria.user_lib.entity.RecordModuleExtend): BaseBean<Boolean> {
        val type = object : TypeToken<BaseBean<Boolean>>() {}.type
        val response = HttpClient.post<BaseBean<Boolean>>("${getV3BaseUrl()}/archives/extend")
            .headers(getCommonHeaders())
            .upJson(Gson().toJson(mapOf("id" to record?.id, "extend" to extend)))
            .converter(Converter { raw -> Gson().fromJson<BaseBean<Boolean>>(raw.body()?.string(), type) })
            .adapt().execute()
        if (!response.isSuccessful) throw response.exception as? Exception ?: IOException("archive extend: ${response.code()}")
        return response.body() ?: throw IOException("archive extend: empty answer")
    }

    /**
     * Deletes the record [id] from the user's archives on the account server; answers whether one was deleted.
     * Blocks until the answer comes; a failed request throws.
     */
    fun deleteUserProfile(id: String): Boolean {
        val response = HttpClient.post<JsonObject>("${getV3BaseUrl()}/archives/delete")
            .headers(getCommonHeaders())
            .params("id", id)
            .converter(Converter { raw -> Gson().fromJson(raw.body()?.string(), JsonObject::class.java) })
            .adapt().execute()
        if (!response.isSuccessful) throw response.exception as? Exception ?: IOException("delete archive: ${response.code()}")
        return response.body()?.get("deleted")?.asBoolean ?: false
    }

    /**
     * Sends the user's archives (the contacts with a paid reading) to the account server, which keeps them with
     * the user's records; answers how many it updated. Blocks until the answer comes; a failed request throws.
     */
    fun syncUserArchives(archives: List<com.velviria.almanac.dao.SyncUserRequest>): com.velviria.almanac.dao.SyncResp {
        val response = HttpClient.post<com.velviria.almanac.dao.SyncResp>("${getV3BaseUrl()}/archives/sync")
            .headers(getCommonHeaders())
            .upJson(Gson().toJson(archives))
            .converter(Converter { raw -> Gson().fromJson(raw.body()?.string(), com.velviria.almanac.dao.SyncResp::class.java) })
            .adapt().execute()
        if (!response.isSuccessful) throw response.exception as? Exception ?: IOException("archives sync: ${response.code()}")
        return response.body() ?: throw IOException("archives sync: empty answer")
    }

    /**
     * The choices of one setting of a widget's config screen (a colour row, the transparency ...),
     * named by its key (e.g. "bjys"). Blocks until the answer comes; a failed request throws.
     */
    fun getWidgetRules(sign: String): BaseBean<List<WidgetRule>> {
        val type = object : TypeToken<BaseBean<List<WidgetRule>>>() {}.type
        val response = HttpClient.get<BaseBean<List<WidgetRule>>>("${getBaseUrl(getHost())}/app_component/widget/rule")
            .headers(getCommonHeaders())
            .params("sign", sign)
            .converter(Converter { raw -> Gson().fromJson<BaseBean<List<WidgetRule>>>(raw.body()?.string(), type) })
            .adapt().execute()
        if (!response.isSuccessful) throw response.exception as? Exception ?: IOException("widget rules: ${response.code()}")
        return response.body() ?: throw IOException("widget rules: empty answer")
    }

    /**
     * The festivals this device has subscribed to (the festival service's day list). Blocks until
     * the answer comes; a failed request throws.
     */
    fun getSubscribedFestivalList(): BaseBean<List<SubscribedFestivalBean>> {
        val type = object : TypeToken<BaseBean<List<SubscribedFestivalBean>>>() {}.type
        val headers = ApiRequests.buildHeaders()
        headers.put(HeaderBuilder.build(UrlUtils.getHostName(), "GET", UrlUtils.festivalDayListPath))
        val response = HttpClient.get<BaseBean<List<SubscribedFestivalBean>>>(UrlUtils.getBaseUrl() + UrlUtils.festivalDayListPath)
            .headers(headers)
            .converter(Converter { raw -> Gson().fromJson<BaseBean<List<SubscribedFestivalBean>>>(raw.body()?.string(), type) })
            .adapt().execute()
        if (!response.isSuccessful) throw response.exception as? Exception ?: IOException("subscribed festivals: ${response.code()}")
        return response.body() ?: throw IOException("subscribed festivals: empty answer")
    }

    /**
     * The zodiac fortune of the animal [animalsIndex] (0 rat .. 11 pig) in the lunar year [year]:
     * the parts named by [types] (0 today, 1 tomorrow, 2 the week, 3 the month, 4 the year, 5 the
     * year in detail, 6 the character, 12 the pairing, 13 the pairing ranks), for the year of
     * animal [animalsYear] and the lunar month [month] when given. Blocks until the answer comes;
     * a failed request throws.
     */
    fun requestShengXiaoYunShi(
        animalsIndex: Int, year: Int, types: Array<Int>, animalsYear: Int? = null, month: Int? = null
    ): BaseBean<ShengXiaoYunShi> =
        shengXiao(animalsIndex, year, types, "animals_year" to animalsYear, "month" to month)

    /** The same readings with the pairing's other animal [itsAnimalsIndex], a blood type or a star sign. */
    fun getShengXiaoData(
        animalsIndex: Int, year: Int, types: Array<Int>, itsAnimalsIndex: Int? = null,
        bloodType: Int? = null, constellation: Int? = null
    ): BaseBean<ShengXiaoYunShi> = shengXiao(
        animalsIndex, year, types, "its_animals" to itsAnimalsIndex, "blood" to bloodType, "constellation" to constellation
    )

    private fun shengXiao(
        animalsIndex: Int, year: Int, types: Array<Int>, vararg extra: Pair<String, Int?>
    ): BaseBean<ShengXiaoYunShi> {
        val type = object : TypeToken<BaseBean<ShengXiaoYunShi>>() {}.type
        val request = HttpClient.get<BaseBean<ShengXiaoYunShi>>("${getBaseUrl(getHost())}/algorithm/v1/shengxiao/yunshi")
            .headers(getCommonHeaders())
            .params("animals", animalsIndex)
            .params("year", year)
            .params("types", types.joinToString(","))
        extra.forEach { (key, value) -> value?.let { request.params(key, it) } }
        val response = request
            .converter(Converter { raw -> Gson().fromJson<BaseBean<ShengXiaoYunShi>>(raw.body()?.string(), type) })
            .adapt().execute()
        if (!response.isSuccessful) throw response.exception as? Exception ?: IOException("zodiac fortune: ${response.code()}")
        return response.body() ?: throw IOException("zodiac fortune: empty answer")
    }

    /**
     * One page (20 days) of the date-picking server's days for a matter between [start] and [end], for the people
     * born at [male] and [female] (all epoch millis, 0 for nobody); the answer's text goes to [callback].
     */
    @JvmStatic
    fun requestChoice(
        activity: android.app.Activity?, name: String, id: Int, start: Long, end: Long, male: Long, female: Long,
        page: Int, callback: com.velviria.almanac.modelnterface.module.http.HttpCallback,
    ) {
        val request = com.velviria.base.http.HttpRequest.Builder(serverUrl("https://api.zeri.example") + "/api/v3/choice.json")
            .addParam("choice", name).addParam("choice_id", id)
            .addParam("start", start / 1000).addParam("end", end / 1000)
            .addParam("male", male / 1000).addParam("female", female / 1000)
            .addParam("page", page).addParam("limit", 20)
            .build()
        Thread {
            val answer = app.net.DownloadManager2.getInstance(activity).requestSync(request, "choice")
            if (answer != null) callback.deliverSuccess(answer) else callback.deliverError(error.ErrorInfo())
        }.start()
    }
}
