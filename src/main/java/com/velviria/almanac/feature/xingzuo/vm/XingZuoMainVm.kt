/*
 * Loads the daily constellation reading for a chosen day and publishes the reading for the
 * selected day through selectData. setSelectCalendar records the selected day and either serves a
 * cached result or calls loadData. loadData caches each result, and postDataChange pushes a result
 * only when it belongs to the currently selected day. onArchivesChange drops the cache and
 * reloads.
 */
package com.velviria.almanac.feature.xingzuo.vm

import androidx.lifecycle.MutableLiveData

import account.RecordModelCache

import app.almanac.display.DateUtils

import http.HttpClient
import converter.JsonConverter

import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.util.ZodiacUtils
import com.velviria.almanac.bean.constellation.ConstellationData
import com.velviria.almanac.bean.constellation.ConstellationDayYunShi
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.expansion.formatMillis
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.mvp.exception.DataCheckException
import com.velviria.almanac.mvvm.LoadingViewModel

import java.util.Calendar
import java.util.HashMap

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

class XingZuoMainVm : LoadingViewModel() {
    val selectData = MutableLiveData<ConstellationDayYunShi>()
    /**
     * HashMap lookups use Calendar.equals, which matches only the same instant and calendar
     * settings, so a different Calendar object for the same day misses.
     */
    private var cacheData = HashMap<Calendar, ConstellationDayYunShi>()
    /**
     * The last selected day; postDataChange checks each arriving result against it.
     */
    private var currentCalendar = Calendar.getInstance()

    /**
     * The birthday from the record is parsed as yyyyMMddHHmmss and turned into a constellation.
     * targetCalendar is sent as yunshiTime, formatted as yyyy-MM-dd HH:mm:ss.
     */
    fun loadData(targetCalendar: Calendar) {
        doUILaunch {
            val result = doIOResult {
                val recordModel = RecordModelCache.recordLiveData.value!!
                val parseDate = recordModel.birthday.parseDate("yyyyMMddHHmmss")!!
                val initCalendar = Calendar.getInstance()
                initCalendar.timeInMillis = parseDate.time
                val constellation = ZodiacUtils.getConstellation(initCalendar)
                val headers = HeaderBuilder.createHeaders(ApiClient.getAlternateApiHost(), HttpMethod.GET.toString(), "/algorithm/v1/xingzuoyunshi")
                val params = HttpParams()
                params.put("encryption", "no")
                params.put("constellation", constellation)
                params.put("yunshiTime", targetCalendar.timeInMillis.formatMillis("yyyy-MM-dd HH:mm:ss"))
                val request = HttpClient.get<BaseBean<BaseBean<ConstellationData>>>(ApiClient.getBaseUrl(ApiClient.getAlternateApiHost()) + "/algorithm/v1/xingzuoyunshi")
                // Runs the request synchronously and hands its body or error to the coroutine
                suspendCancellableCoroutine<BaseBean<BaseBean<ConstellationData>>?> { continuation ->
                    val type = object : TypeToken<BaseBean<BaseBean<ConstellationData>>>() {}.type
                    request.params(params)
                    if (headers != null) {
                        request.headers(headers)
                    }
                    request.cacheMode(CacheMode.VALID_FOR_TODAY)
                    request.cacheTime(2L)
                    request.converter(JsonConverter(type))
                    val response = request.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        continuation.resume(response.body())
                    } else {
                        // A null response, or a failed one with no exception, still fails the
                        // coroutine, with UnknownError.
                        continuation.resumeWithException(response?.exception ?: UnknownError())
                    }
                }!!
            }
            result.handleResult(dataConsumer {
                // Missing data becomes a DataCheckException with code 1006, carrying the server
                // message or empty text.
                if (it.data == null) {
                    throw DataCheckException(it.msg ?: "", 1006)
                } else {
                    // Only a non-null todayYunShi is cached and passed on; a null one leaves both
                    // the cache and selectData as they were.
                    it.data!!.todayYunShi?.let { todayYunShi ->
                        cacheData.put(targetCalendar, todayYunShi)
                        this@XingZuoMainVm.postDataChange(targetCalendar, todayYunShi)
                    }
                }
            }, errorConsumer(toastEnable = false))
        }

    }

    /**
     * The cached results were fetched for the previous record's constellation. They are dropped
     * and the display is blanked before the current day is fetched again.
     */
    fun onArchivesChange() {
        cacheData.clear()
        selectData.value = null
        loadData(currentCalendar)
    }

    /**
     * Example: the user selects day A, then selects day B before A's response returns. A's result
     * is still cached, but daysBetween(B, A) is not 0, so selectData is left alone.
     */
    fun postDataChange(targetCalendar: Calendar, todayYunShi: ConstellationDayYunShi?) {
        if (DateUtils.daysBetween(currentCalendar, targetCalendar) == 0) {
            this.selectData.value = todayYunShi
        }
    }

    /**
     * The selection is stored first so that the load it starts passes postDataChange's check. A
     * cache hit publishes at once without a request.
     */
    fun setSelectCalendar(calendar: Calendar) {
        this.currentCalendar = calendar
        val cacheData = this.cacheData[calendar]
        if (cacheData != null) {
            this.selectData.value = cacheData
        } else {
            loadData(calendar)
        }
    }
}
