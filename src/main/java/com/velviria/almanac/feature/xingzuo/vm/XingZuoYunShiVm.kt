/*
 * Fetches the daily constellation reading for one day and publishes it through selectData. The
 * constellation comes from the birthday of the record held in RecordModelCache, and the target day
 * is sent as yunshiTime. There is no cache and no selected-day check. Every completed load
 * overwrites selectData, so when calls overlap, the last one to finish wins.
 */
package com.velviria.almanac.feature.xingzuo.vm

import androidx.lifecycle.MutableLiveData

import account.RecordModelCache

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

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

class XingZuoYunShiVm : LoadingViewModel() {
    val selectData = MutableLiveData<ConstellationDayYunShi>()

    /**
     * The birthday is read as yyyyMMddHHmmss and turned into a constellation with ZodiacUtils, and
     * targetCalendar is formatted as yyyy-MM-dd HH:mm:ss. The same host and path feed both
     * HeaderBuilder and the request URL.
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
                    // Headers are attached only when HeaderBuilder returns some; otherwise the
                    // request goes out without them.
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
                        // Failure covers both an unsuccessful response and a null one. When no
                        // exception is attached, an UnknownError is raised instead.
                        continuation.resumeWithException(response?.exception ?: UnknownError())
                    }
                }!!
            }
            result.handleResult(dataConsumer {
                if (it.data == null) {
                    // Code 1006 marks a response whose data is missing; the server message is
                    // used, or empty text if there is none.
                    throw DataCheckException(it.msg ?: "", 1006)
                } else {
                    // Unlike XingZuoMainVm, this view model also publishes a null todayYunShi,
                    // which clears whatever selectData held.
                    this@XingZuoYunShiVm.selectData.value = it.data!!.todayYunShi
                }
            }, errorConsumer(toastEnable = false))
        }

    }
}
