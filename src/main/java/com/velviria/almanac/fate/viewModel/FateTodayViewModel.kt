/*
 * Loads the fortune content for a day picked by an offset and publishes it as rows for observers.
 * readContent runs two GET requests in turn on the IO dispatcher: an algorithm endpoint whose raw
 * text is read, then a daily endpoint parsed into JingSuanDayBean and cached. Only the first
 * response decides the outcome: its decoded "data" field becomes the main rows, and the second
 * response only adds its today entry when present. The status values are 0 before any load, 2 on
 * success, -1 when the body could not be parsed and 1 when no body came back.
 */
package com.velviria.almanac.fate.viewModel

import androidx.lifecycle.MutableLiveData
import app.config.HostConfig
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.util.res.GsonUtils
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.utils.HttpUtils
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.base.util.SuperNetManager
import com.velviria.almanac.fate.bean.FortunePluginBean
import com.velviria.almanac.fate.bean.JingSuanDayBean
import com.velviria.almanac.util.RemoteConfig
import converter.JsonConverter
import date.DateConverter
import oms.mmc.fast.vm.BaseViewModel
import oms.mmc.fast.vm.model.Response
import user.file.UserFileStore
import http.HttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume

class FateTodayViewModel : BaseViewModel() {
    /**
     * Filled in this order: the plugin bean, the remote config entry if any, the plugin bean twice
     * more, the today entry if any, then an empty string, so 4 to 6 items.
     */
    var list = MutableLiveData<MutableList<Any>>(ArrayList())
    var tabContentList = MutableLiveData<MutableList<Any>>(ArrayList())
    var status: MutableLiveData<Int> = MutableLiveData(0)

    /**
     * An index of 1 to 7 moves the date that many days ahead, and any other value, including 0 or
     * a negative number, keeps the current moment. readFinish gets true whenever the first request
     * returned a body, even if parsing it failed.
     */
    fun readContent(index: Int, readFinish: (Boolean) -> Unit = {}) {
        doUILaunch {
            val userZhengData = UserFileStore.getDefaultUser()
            val calendar = Calendar.getInstance()
            when (index) {
                1 -> calendar.add(Calendar.DAY_OF_MONTH, 1)
                2 -> calendar.add(Calendar.DAY_OF_MONTH, 2)
                3 -> calendar.add(Calendar.DAY_OF_MONTH, 3)
                4 -> calendar.add(Calendar.DAY_OF_MONTH, 4)
                5 -> calendar.add(Calendar.DAY_OF_MONTH, 5)
                6 -> calendar.add(Calendar.DAY_OF_MONTH, 6)
                7 -> calendar.add(Calendar.DAY_OF_MONTH, 7)
                else -> {
                }
            }
            // processTime goes to the first request and time to the second, both taken from the
            // same shifted calendar.
            val processTime = DateConverter.format(calendar, "yyyy-MM-dd HH:mm:ss")
            val time = DateConverter.format(calendar, "yyyMMddHHmm")
            // The stored birthday is read with the yyyyMMddHHmm pattern and rewritten with dashes
            // and colons for the first request, while the second request sends the stored value
            // unchanged.
            val birthDay = DateConverter.convert(userZhengData.birthday ?: "", "yyyyMMddHHmm", "yyyy-MM-dd HH:mm:ss")
            val nameZh = userZhengData.username ?: ""
            // The first request sends a numeric gender, and a missing one becomes 0.
            val gender: Int = userZhengData.gender ?: 0

            val newParams = HttpParams().apply {
                put("name", nameZh)
                put("birthday", birthDay)
                put("gender", gender)
                put("processTime", processTime)
                // The same birthplace is sent for every user.
                put("homePlace", "北京市-北京市-北京市")
                put("optionalList", 0)
                put("mmc_lang", SuperNetManager.getLanguageCode())
            }
            // The signed headers cover the host, the method and the path, so the path must match
            // the one in newUrl.
            val newHeaders: HttpHeaders = SuperNetManager.buildHeaders().apply {
                put(
                    HeaderBuilder.buildHeaders(
                        HeaderBuilder.getHost(), "get", "/algorithm/v1/newyunshi"
                    )
                )
            }
            val newUrl = HeaderBuilder.genUrl("/algorithm/v1/newyunshi")

            // execute blocks, so it runs on the IO dispatcher; any thrown error is turned into a
            // Response with null data instead of failing the coroutine.
            val newRes = withContext(Dispatchers.IO) {
                val request = HttpClient.get<String>(newUrl)
                suspendCancellableCoroutine<Response<String>> { continuation ->
                    val type = object : TypeToken<String>() {}.type
                    request.params(newParams)
                    request.headers(newHeaders)
                    // The token's type is String, so the comparison is false and
                    // FortuneStringConverter is used, which hands back the body as plain text.
                    request.converter(
                        if (type.toString() != String::class.java.toString()) JsonConverter<String>(
                            type
                        ) else FortuneStringConverter(type)
                    )
                    try {
                        val result = request.adapt().execute()
                        continuation.resume(Response(result.body(), result.exception))
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        continuation.resume(Response<String>(null, e))
                    }
                }
            }
            val name = userZhengData.username ?: ""
            val date = userZhengData.birthday ?: ""
            // Only a gender of 0 maps to "female"; null or any other value maps to "male", so a
            // missing gender is sent as 0 above but as "male" here.
            val sex = if (null == userZhengData.gender || userZhengData.gender != 0) "male" else "female"
            val params = HttpParams().apply {
                put("name", name)
                put("birthday", date)
                put("gender", sex)
                put("time", time)
                put("mmc_lang", SuperNetManager.getLanguageCode())
            }
            val headers = SuperNetManager.buildHeaders().apply {
                // This signature uses HostConfig's host to match the base URL on the next line.
                put(HeaderBuilder.buildHeaders(HostConfig.getHost(), "get", "/api/app/yunshi/meiRi"))
            }
            val url = HostConfig.getBaseUrl() + "/api/app/yunshi/meiRi"
            val homeRes = withContext(Dispatchers.IO) {
                val request = HttpClient.get<JingSuanDayBean>(url)
                suspendCancellableCoroutine<Response<JingSuanDayBean>> { continuation ->
                    val type = object : TypeToken<JingSuanDayBean>() {}.type
                    request.params(params)
                    request.headers(headers)
                    // Uses a cached body when one exists and requests otherwise. Entries last 2
                    // hours (7,200,000 ms) under the URL with its params.
                    request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                    request.cacheKey(HttpUtils.createUrlFromParams(url, params.urlParamsMap))
                    request.cacheTime(TimeUnit.HOURS.toMillis(2))
                    // JingSuanDayBean is not String, so JsonConverter parses the body.
                    request.converter(if (type.toString() != String::class.java.toString()) JsonConverter<JingSuanDayBean>(type) else JingSuanDayConverter(type))
                    try {
                        val result = request.adapt().execute()
                        continuation.resume(Response(result.body(), result.exception))
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        continuation.resume(Response<JingSuanDayBean>(null, e))
                    }
                }
            }
            // A failed second request does not change the status; it only leaves out the today
            // row.
            newRes.data?.let {
                try {
                    val jsonObject = JSONObject(it)
                    // The "data" field holds a string that must go through StringExt.decode before
                    // Gson can read it; a missing field or bad JSON throws and lands in the catch
                    // below.
                    val todayData = GsonUtils.fromJson(StringExt.decode(jsonObject.getString("data")), FortunePluginBean::class.java)
                    val dataList = mutableListOf<Any>()
                    dataList.add(todayData)
                    // With both optional entries present the list is: plugin, remote entry,
                    // plugin, plugin, today, "".
                    RemoteConfig.getQifuFate()?.let { qifuFate ->
                        dataList.add(qifuFate)
                    }
                    dataList.add(todayData)
                    dataList.add(todayData)
                    homeRes.data?.let { homeData ->
                        homeData.today?.let { today -> dataList.add(today) }
                    }
                    dataList.add("")

                    // list is set before status turns 2, so an observer of status reads the new
                    // rows.
                    list.value = dataList
                    status.value = 2
                    readFinish.invoke(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // The body arrived but could not be parsed, so the callback still receives
                    // true.
                    status.value = -1
                    readFinish.invoke(true)
                }
            } ?: kotlin.run {
                // Reached when the first request returned no body, for example after a network
                // error.
                status.value = 1
                readFinish.invoke(false)
            }
        }
    }
}
