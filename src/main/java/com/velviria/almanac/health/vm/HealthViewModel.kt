/*
 * Backs a health screen that shows a list of items and a solar-term detail page. loadHealthData
 * reads health JSON from the almanac provider on the IO side and gives each entry an icon by its
 * id. It then stores the result in healthData and publishes the caller's items followed by that
 * data to itemListData. loadTermsDetails makes a GET for one term by map_id and posts the term to
 * termsDetails, or goes to the error path. getNextSolarTerms works on its own and returns the
 * almanac day of the next solar term.
 */
package com.velviria.almanac.health.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.talvavan.pay.http.HeaderBuilder
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.health.R
import com.velviria.almanac.health.bean.HealthBaseItem
import com.velviria.almanac.health.bean.JieQiBean
import com.velviria.almanac.almanac.bean.SolarTermsHealthData
import com.velviria.almanac.health.bean.JieQiHealthData
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.mvp.exception.DataCheckException
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.utils.Utils
import app.almanac.display.DateUtils
import converter.JsonConverter
import http.HttpClient
import service.ServiceLocator
import java.util.Calendar
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class HealthViewModel : LoadingViewModel() {
    /**
     * Written only by a successful loadHealthData, before updateItemList reads it; while null or
     * holding no datas, it adds nothing to the list.
     */
    var healthData: SolarTermsHealthData? = null

    val itemListData = MutableLiveData<List<Any>>()

    val termsDetails = MutableLiveData<JieQiBean>()

    /**
     * Puts the caller's items first, then healthData as one trailing item; for example, 3 items
     * plus non-empty datas give 4 entries, and a null dataList with empty datas gives an empty
     * list.
     */
    private fun updateItemList(dataList: List<HealthBaseItem>?) {
        val items = mutableListOf<Any>()
        dataList?.let {
            items.addAll(dataList)
        }
        if (healthData?.datas.isNullOrEmpty().not()) {
            items.add(healthData!!)
        }
        itemListData.value = items
    }

    /**
     * Returns data unchanged only when isZh is set and the day is itself a term (jieqi not -1);
     * otherwise it looks for the next term, even on a term day.
     */
    fun getNextSolarTerms(context: Context, data: AlmanacData, isZh: Boolean): AlmanacData {
        if (isZh && data.jieqi != -1) {
            return data
        }
        val calendar: Calendar = Calendar.getInstance()
        calendar.time = data.solar.getTime()
        // The month's jie is checked before its qi, so when both are still ahead the earlier one
        // is returned.
        if (DateUtils.compareDays(calendar, data.jieInMonth) < 0) {
            // The !! throws if the helper gives no almanac day for the term.
            return AlmanacHelper.getAlmanacData(context, data.jieInMonth)!!
        } else if (DateUtils.compareDays(calendar, data.qiInMonth) < 0) {
            return AlmanacHelper.getAlmanacData(context, data.qiInMonth)!!
        } else {
            // Both terms of this month have passed: use the first term of next month
            calendar.add(Calendar.MONTH, 1)
            // After adding one month, a December day becomes January of the next year, so the
            // index is 2 * 0 = 0 in the new year.
            val term = Lunar.getSolarTermCalendar(calendar[Calendar.YEAR], 2 * calendar.get(Calendar.MONTH))
            return AlmanacHelper.getAlmanacData(context, term)!!
        }
    }

    fun loadHealthData(time: Long, dataList: List<HealthBaseItem>?) {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        doUILaunch {
            doIOResult {
                // With no provider, healthJson is null, Gson returns null for it, and the !! below
                // throws inside the IO block.
                val healthJson = ServiceLocator.getInstance().getAlmanacProvider()?.getHealthDataJson(Utils.getContext(), calendar)

                val type = object : TypeToken<SolarTermsHealthData>() {}.type
                val result = Gson().fromJson<SolarTermsHealthData>(healthJson, type)!!.apply {
                    datas?.forEach { item ->
                        item.icon = when (item.id?.toIntOrNull()) {
                            1 -> R.drawable.almanac_solar_terms_minsu
                            2 -> R.drawable.almanac_solar_terms_yinshi
                            3 -> R.drawable.almanac_solar_terms_qiju
                            4 -> R.drawable.almanac_solar_terms_fangbing
                            else -> 0
                        }
                    }
                }
                result
            }.onCheckSuccess { _result: SolarTermsHealthData ->
                loadingSuccess()
                // Must be set before updateItemList, which reads healthData to decide whether to
                // append it.
                healthData = _result
                updateItemList(dataList)
            }?.onCheckError {
                loadingError()
            }
        }
    }

    fun loadTermsDetails(mapId: String?) {
        doUILaunch {
            loading()
            doIOResult<BaseBean<JieQiHealthData>> {
                val headers = HeaderBuilder.createHeaders(
                        ApiClient.getApiHost(),
                        HttpMethod.GET.toString(),
                        "/fees/lhl/solar/term"
                )
                val params = HttpParams()
                params.put("map_id", mapId)
                headers.put(ApiClient.getCommonHeaders())
                // The path matches the one passed to HeaderBuilder.createHeaders above.
                val request = HttpClient.get<BaseBean<JieQiHealthData>>("${ApiClient.buildHttpsUrl(ApiClient.getApiHost())}/fees/lhl/solar/term")
                suspendCancellableCoroutine { continuation ->
                    val type = object : TypeToken<BaseBean<JieQiHealthData>>() {}.type
                    request.params(params)
                    request.headers(headers)
                    request.converter(JsonConverter<BaseBean<JieQiHealthData>>(type))
                    val adapt = request.adapt()
                    // execute() is synchronous and no cancellation handler is registered, so the
                    // request runs to completion on this thread.
                    val response = adapt.execute()
                    if (response != null && response.isSuccessful()) {
                        continuation.resume(response.body())
                    } else {
                        // A null or unsuccessful response resumes with its own exception, or with
                        // UnknownError when there is none.
                        continuation.resumeWithException(response?.getException() ?: UnknownError())
                    }
                }
            }.handleResult(dataConsumer { data: JieQiHealthData ->
                val jieQiBean = data.term
                if (jieQiBean == null) {
                    // A response without a term goes down the error path instead of posting null
                    // to termsDetails.
                    throw DataCheckException(code = 1006)
                } else {
                    termsDetails.value = jieQiBean
                    loadingSuccess()
                }
            }, pullErrorConsumer())
        }
    }
}
