/*
 * Loads festival lists for the festival helper screen and lets the user subscribe to or
 * unsubscribe from a single festival, using server endpoints and the hosting
 * AlcFestivalHelperActivity's subscription map. requestTraditionFestival first fills that map from
 * the server if it is empty. It then builds the local list for one type code, marks entries found
 * in the map, and hands the list to the view. subscriptionOrCancelSubscription posts the opposite
 * of a feast's current state and mirrors the change into the same map. Both rely on the activity
 * being an AlcFestivalHelperActivity and use the key format "<local-midnight epoch seconds>_<type
 * code>".
 */
package com.velviria.almanac.almanac.presenter

import analytics2.UrlUtils
import android.ext.sendLocalBroadcast
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.almanac.activity.AlcFestivalHelperActivity
import com.velviria.almanac.almanac.bean.SubscribedFestivalBean
import com.velviria.almanac.almanac.bean.SubscriptionBean
import com.velviria.almanac.almanac.bean.SubscriptionOrCancelSubscriptionBean
import com.velviria.almanac.base.R
import com.velviria.almanac.base.bean.FestivalType
import com.velviria.almanac.base.bean.NewFeast
import com.velviria.almanac.base.util.CoroutineResultBean
import com.velviria.almanac.base.ext.GsonResponseConverter
import com.velviria.almanac.base.ext.getString2
import com.velviria.almanac.base.helper.FestivalHelper
import com.velviria.almanac.base.util.ApiRequests
import com.velviria.almanac.util.res.ToastUtils
import app.almanac.display.DateUtils
import errors.ErrorParser
import http.HttpClient
import locale.widget.LocaleHelper
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperPresenter
import v4.FestivalView
import java.util.Calendar
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FestivalPresenter : BaseSuperPresenter<FestivalView>() {

    /**
     * Start date for the next list request; requestTraditionFestival replaces it with its own copy
     * once the list has been built.
     */
    private var mCalendar: Calendar = Calendar.getInstance()

    /**
     * Marks feasts whose date and type already have an entry in the activity's subscription map.
     * It only ever sets isSubscribed to true and never clears it. A null list does nothing.
     */
    private fun checkSubscribeStatus(feasts: List<NewFeast>?, type: Int) {
        // Reused for every feast. The six-argument set leaves the milliseconds from getInstance in
        // place, and the integer division by 1000 discards them.
        val calendar = Calendar.getInstance()
        feasts?.listIterator()?.forEach { feast ->
            calendar.set(feast.calendar.get(Calendar.YEAR), feast.calendar.get(Calendar.MONTH), feast.calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0)
            (getMActivity() as AlcFestivalHelperActivity).getSubscriptionList()["${calendar.timeInMillis / 1000}_$type"]?.apply {
                // The entry counts as a match if its festival equals either the decrypted feast
                // name or the raw name.
                if (LocaleHelper.decryptText(feast.name) == ((getMActivity() as AlcFestivalHelperActivity).getSubscriptionList()["${calendar.timeInMillis / 1000}_$type"] as SubscribedFestivalBean?)?.festival
                    || feast.name == (getMActivity() as AlcFestivalHelperActivity).getSubscriptionList()["${calendar.timeInMillis / 1000}_$type"]?.festival
                ) {
                    feast.isSubscribed = true
                }
            }
        }
    }

    /**
     * Maps 1–8 to their festival types. Any other code, including 0 or negative values, falls back
     * to ChuanTong, the same result as code 2.
     */
    fun getFestivalType(typeCode: Int): FestivalType {
        return when (typeCode) {
            1 -> FestivalType.ChuYiShiWu
            2 -> FestivalType.ChuanTong
            3 -> FestivalType.FastDay
            4 -> FestivalType.JieQi
            5 -> FestivalType.QianQiu
            6 -> FestivalType.GuoJI
            7 -> FestivalType.QinLin
            8 -> FestivalType.FengHuang
            else -> FestivalType.ChuanTong
        }
    }

    fun requestTraditionFestival(type: Int) {
        // The helper is given this copy, and the copy becomes mCalendar at the end. Any change the
        // helper makes to it carries over into the next call.
        val calendar = mCalendar.clone() as Calendar
        doUILaunch {
            // The subscription list is fetched only while the activity's map is empty. If the
            // server returns nothing, the fetch is repeated on every call.
            if (getMActivity() is AlcFestivalHelperActivity && (getMActivity() as AlcFestivalHelperActivity).getSubscriptionList().isEmpty()) {
                val response = doIOAsyncAndAwait {
                    val httpParams = HttpParams()
                    val headerMap = HeaderBuilder.build(UrlUtils.getHostName(), HttpMethod.GET.toString(), UrlUtils.festivalDayListPath)
                    val headers: HttpHeaders = ApiRequests.buildHeaders()
                    headers.put(headerMap)
                    val get = HttpClient.get<SubscriptionBean>(UrlUtils.getBaseUrl() + UrlUtils.festivalDayListPath)
                    // Wraps the blocking execute() in a suspension. Each branch below resumes
                    // exactly once, so the coroutine cannot hang. Exceptions and null responses
                    // become a failed result with code -1.
                    suspendCoroutine<CoroutineResultBean<SubscriptionBean>> { continuation ->
                        val resultType = object : TypeToken<SubscriptionBean>() {}.type
                        get.params(httpParams)
                        get.headers(headers)
                        get.converter(GsonResponseConverter<SubscriptionBean>(resultType))
                        try {
                            val result = get.adapt().execute()
                            if (result != null) {
                                if (result.isSuccessful && result.body() != null) {
                                    continuation.resume(CoroutineResultBean(result.body(), true))
                                } else {
                                    // Non-success or empty-body responses keep the server's
                                    // message and code, as read by ErrorParser.
                                    val error = ErrorParser.parse(result)
                                    continuation.resume(CoroutineResultBean(null, false, error.message, error.code))
                                }
                            } else {
                                continuation.resume(CoroutineResultBean(null, false, getString2(R.string.alc_data_error), -1))
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            continuation.resume(CoroutineResultBean(null, false, getString2(R.string.alc_data_error), -1))
                        }
                    }
                }
                // A failure only shows a toast. The list is still built afterwards, and
                // addSubscription is then given a null payload.
                if (response?.bean == null) {
                    ToastUtils.show(getMActivity(), response?.msg)
                }
                (getMActivity() as AlcFestivalHelperActivity).addSubscription(response?.bean?.data)
            }
            // Each type code 1–8 asks its helper for 20 feasts from the copied date. Any other
            // code yields null.
            val feastList = when (type) {
                1 -> doIOAsyncAndAwait {
                    FestivalHelper.getChuYiShiWuFeasts(getMActivity()!!, calendar, 20)
                }
                2 -> doIOAsyncAndAwait {
                    FestivalHelper.getChuanTongFeasts(getMActivity()!!, calendar, 20)
                }
                3 -> doIOAsyncAndAwait {
                    FestivalHelper.getFastDayFeasts(getMActivity()!!, calendar, 20)
                }
                4 -> doIOAsyncAndAwait {
                    FestivalHelper.getJieQiFeasts(getMActivity()!!, calendar, 20)
                }
                5 -> doIOAsyncAndAwait {
                    FestivalHelper.getQianQiuFeasts(getMActivity()!!, calendar, 20)
                }
                6 -> doIOAsyncAndAwait {
                    FestivalHelper.getGuoJiFeasts(getMActivity()!!, calendar, 20)
                }
                7 -> doIOAsyncAndAwait {
                    FestivalHelper.getQiLinFeasts(getMActivity()!!, calendar, 20)
                }
                8 -> doIOAsyncAndAwait {
                    FestivalHelper.getFengHuangFeasts(getMActivity()!!, calendar, 20)
                }
                else -> null
            }
            // The view is notified only for known type codes, but mCalendar is updated in either
            // case.
            if (type in 1..8) {
                checkSubscribeStatus(feastList, type)
                getMView()?.requestFestivalSuccess(type, feastList)
            }
            mCalendar = calendar
        }
    }

    /**
     * Toggles one feast: it posts to the add endpoint when the feast is unsubscribed and to the
     * cancel endpoint when it is subscribed. itemPos is only passed back to the view. typeCode
     * builds the map key, while type.status is what the server receives.
     */
    fun subscriptionOrCancelSubscription(type: FestivalType, feast: NewFeast, itemPos: Int, typeCode: Int) {
        doUILaunch {
            val resultBean = doIOAsyncAndAwait {
                // If the name cannot be decrypted, the IO block returns null, and the user sees a
                // toast with a null message.
                val festivalName = LocaleHelper.decryptText(feast.name) ?: return@doIOAsyncAndAwait null
                val isSubscribe = !feast.isSubscribed
                val time: String = feast.calendar.timeInMillis.toString()
                val mapId: String = feast.id.toString()
                val api = if (isSubscribe) UrlUtils.festivalDayAddPath else UrlUtils.festivalDayCancelPath
                val headerMap = HeaderBuilder.build(UrlUtils.getHostName(), HttpMethod.POST.toString(), api)
                val headers: HttpHeaders = ApiRequests.buildHeaders()
                headers.put(headerMap)
                val httpParams = HttpParams().apply {
                    put("type", type.status)
                    "节日类型：${type.status}"
                    put("festival", festivalName)
                    // Milliseconds are converted to seconds and negative values are clamped to 0.
                    // For example, 1700000000123 becomes 1700000000.
                    put("day", maxOf(time.toLong() / 1000, 0L))
                    put("map_id", mapId)
                }
                val adapter = HttpClient.post<SubscriptionOrCancelSubscriptionBean>(UrlUtils.getBaseUrl() + api)
                suspendCoroutine<CoroutineResultBean<SubscriptionOrCancelSubscriptionBean>> { continuation ->
                    val resultType = object : TypeToken<SubscriptionOrCancelSubscriptionBean>() {}.type
                    adapter.params(httpParams)
                    adapter.headers(headers)
                    adapter.converter(GsonResponseConverter<SubscriptionOrCancelSubscriptionBean>(resultType))
                    try {
                        val result = adapter.adapt().execute()
                        if (result != null) {
                            if (result.isSuccessful && result.body() != null) {
                                continuation.resume(CoroutineResultBean(result.body(), true))
                            } else {
                                val error = ErrorParser.parse(result)
                                continuation.resume(CoroutineResultBean(null, false, error.message, error.code))
                            }
                        } else {
                            continuation.resume(CoroutineResultBean(null, false, getString2(R.string.alc_data_error), -1))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        continuation.resume(CoroutineResultBean(null, false, getString2(R.string.alc_data_error), -1))
                    }
                }
            }
            val result = resultBean?.bean
            // Success requires both a response and a non-null data field. Anything else falls
            // through to the toast below.
            if (resultBean != null && result?.data != null) {
                // Clearing the time of day mutates the feast's own calendar so the seconds value
                // matches the midnight key used by checkSubscribeStatus. Milliseconds are left in
                // place but dropped by the division.
                feast.calendar.apply {
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                }
                // At this point isSubscribed still holds the state from before the request. So
                // true means the cancel call succeeded and the entry is removed.
                if (feast.isSubscribed) {  //已订阅，取消
                    (getMActivity() as AlcFestivalHelperActivity).removeSubscription((feast.calendar.timeInMillis / 1000).toString(), typeCode)
                } else {  //订阅
                    (getMActivity() as AlcFestivalHelperActivity).addSubscriptionItem(SubscribedFestivalBean().apply {
                        festival = feast.name
                        this.type = typeCode.toString()
                        this.day = (feast.calendar.timeInMillis / 1000).toString()
                        // diff is the DateUtils day count between the feast date and the current
                        // time, stored as a string.
                        this.diff = DateUtils.daysBetween(feast.calendar, Calendar.getInstance()).toString()
                    })
                }
                // The view receives the new state as the inverse of isSubscribed, because this
                // method never updates the flag itself.
                getMView()?.requestCancelOrSubscribeSuccess(!feast.isSubscribed, itemPos)
                // The toast on the right of the elvis runs only if the activity is null or the
                // broadcast call returns null.
                getMActivity()?.sendLocalBroadcast("com.velviria.almanac_sub.update") ?: ToastUtils.show(getMActivity(), resultBean.msg)
            } else {
                ToastUtils.show(getMActivity(), resultBean?.msg)
            }
        }
    }

}
