/*
 * Builds the list of upcoming festivals for a SubscriptionView: the user's subscribed festivals,
 * fetched from the festival-day-list endpoint or reused from AlcFestivalHelperActivity, followed
 * by default entries generated from cached almanac data. requestMySubscription runs on the UI
 * coroutine, sends the network and almanac work to IO, then hands the combined list and the
 * calendar cursor to the view. mCalendar is shared state: loadDefaultSubscribed moves it forward
 * day by day, so later calls continue from where the last one stopped until resetCal moves it back
 * to the current date.
 */
package com.velviria.almanac.almanac.presenter

import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.almanac.activity.AlcFestivalHelperActivity
import com.velviria.almanac.almanac.bean.SubscribedFestivalBean
import com.velviria.almanac.almanac.bean.SubscriptionBean
import com.velviria.almanac.base.R
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.bean.FestivalType
import com.velviria.almanac.base.bean.NewFeast
import com.velviria.almanac.base.util.CoroutineResultBean
import com.velviria.almanac.base.ext.GsonResponseConverter
import com.velviria.almanac.base.ext.getString2
import com.velviria.almanac.base.helper.FestivalHelper
import com.velviria.almanac.base.util.ApiRequests
import com.velviria.almanac.utils.Utils
import errors.ErrorParser
import analytics2.UrlUtils
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperPresenter
import app.almanac.display.DateUtils
import http.HttpClient
import v4.SubscriptionView
import java.util.Calendar

class SubscriptionPresenter : BaseSuperPresenter<SubscriptionView>() {

    /**
     * Day the next default scan starts from; it ends up one day past the last day scanned and is
     * passed to the view with each result.
     */
    private var mCalendar: Calendar = Calendar.getInstance()

    fun resetCal() {
        mCalendar = Calendar.getInstance()
    }

    /**
     * Appends one bean per feast; day is epoch seconds as text (e.g. 1700000000000 ms becomes
     * "1700000000"), and diff is DateUtils.daysBetween between the feast date and now.
     */
    private fun addList(list: MutableList<SubscribedFestivalBean>, dayList: MutableList<NewFeast>) {
        val today = Calendar.getInstance()
        for (item in dayList) {
            val bean = SubscribedFestivalBean()
            bean.festival = item.name
            bean.day = (item.calendar.timeInMillis / 1000L).toString()
            bean.diff = DateUtils.daysBetween(item.calendar, today).toString()
            list.add(bean)
        }
    }

    /**
     * Scans whole days from mCalendar, so at least one day is always read, and the count is
     * checked only after each day; 19 feasts followed by a day with two gives 21. Only festival
     * types 3 and 4 are kept, wrapped as QianQiu, plus a solar term whenever jieqi is not -1.
     */
    private suspend fun loadDefaultSubscribed(): MutableList<NewFeast> {
        val newFeastList = mutableListOf<NewFeast>()
        do {
            val almanac = AlmanacHelper.getCachedAlmanacData(Utils.getContext(), mCalendar)
            almanac.festivalList?.forEach {
                if (it.festivalType == 3 || it.festivalType == 4) {
                    val newFeast = NewFeast(FestivalType.QianQiu, it, almanac.solar, almanac.lunar)
                    newFeastList.add(newFeast)
                }
            }
            if (almanac.jieqi != -1) {
                val newFeast = NewFeast(FestivalType.JieQi, FestivalHelper.getSolarTermName(almanac.jieqi), almanac.solar, almanac.lunar)
                newFeastList.add(newFeast)
            }
            // Moves the shared cursor forward, so the next call does not repeat days already
            // returned.
            mCalendar.add(Calendar.DATE, 1)
        } while (newFeastList.size < 20)
        return newFeastList
    }

    fun requestMySubscription(isRefresh: Boolean) {
        doUILaunch({
            val list = mutableListOf<SubscribedFestivalBean>()
            val activity = mActivity
            // Subscriptions are used only when the host is AlcFestivalHelperActivity; any other
            // host gets default entries alone.
            if (activity is AlcFestivalHelperActivity) {
                // An empty cached list triggers the network fetch; otherwise the activity's stored
                // subscriptions are reused.
                if (activity.subscriptionList.isEmpty()) {
                    val result = doIOAsyncAndAwait {
                        var subscriptionBean: CoroutineResultBean<SubscriptionBean>?
                        val params = HttpParams()
                        // Request-specific header built from host, GET and the path, merged into
                        // the common headers.
                        val headerToken: HttpHeaders = HeaderBuilder.build(UrlUtils.getHostName(), HttpMethod.GET.toString(),
                                UrlUtils.FESTIVAL_DAY_LIST_PATH)
                        val header = ApiRequests.buildHeaders()
                        header.put(headerToken)
                        val call = HttpClient.get<SubscriptionBean>(UrlUtils.getBaseUrl() + UrlUtils.FESTIVAL_DAY_LIST_PATH)
                                .converter(GsonResponseConverter<SubscriptionBean>(object : TypeToken<SubscriptionBean>() {}.type))
                                .params(params)
                                .headers(header)
                        // A null response or any exception becomes a failed result with
                        // alc_data_error and code -1; an unsuccessful response takes its message
                        // and code from ErrorParser.
                        try {
                            val response = call.adapt().execute()
                            subscriptionBean = if (null != response) {
                                if (response.isSuccessful && null != response.body()) {
                                    CoroutineResultBean(response.body(), true)
                                } else {
                                    val exception = ErrorParser.parse(response)
                                    CoroutineResultBean(null, false, exception.message, exception.code)
                                }
                            } else {
                                CoroutineResultBean(null, false, getString2(R.string.alc_data_error), -1)
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            subscriptionBean = CoroutineResultBean(null, false, getString2(R.string.alc_data_error), -1)
                        }
                        subscriptionBean
                    }
                    (mActivity as AlcFestivalHelperActivity).addSubscription(result?.bean?.data)
                    // On success the subscribed entries come first and the defaults follow; when
                    // there is no bean, only defaults are shown.
                    result?.bean?.let {
                        val defaultList = doIOAsyncAndAwait {
                            loadDefaultSubscribed()
                        }
                        list.addAll(it.data.toList())
                        addList(list, defaultList)
                        mView?.requestSubscriptionSuccess(list, mCalendar)
                    } ?: run {
                        //如果网络请求为空，说明没有订阅，使用默认数据
                        val defaultList = doIOAsyncAndAwait {
                            loadDefaultSubscribed()
                        }
                        addList(list, defaultList)
                        mView?.requestSubscriptionSuccess(list, mCalendar)
                    }
                } else {
                    val defaultList = doIOAsyncAndAwait {
                        loadDefaultSubscribed()
                    }
                    // In the cached branch, stored subscriptions are prepended only on refresh;
                    // other calls return just the next batch of defaults.
                    if (isRefresh) {
                        list.addAll((mActivity as AlcFestivalHelperActivity).subscriptionArray)
                    }
                    list.forEach {
                        val s = it.festival
                        "输出$s"
                    }
                    addList(list, defaultList)
                    mView?.requestSubscriptionSuccess(list, mCalendar)
                }
            } else {
                val defaultList = doIOAsyncAndAwait {
                    loadDefaultSubscribed()
                }
                addList(list, defaultList)
                mView?.requestSubscriptionSuccess(list, mCalendar)
            }
        })
    }
}
