/*
 * Builds a festival list for the subscription screen from the user's subscriptions plus
 * recommended entries. The recommendations are festivals of type 3 or 4 and solar terms, found by
 * scanning forward day by day until at least 20 are collected. A refresh fetches subscriptions
 * from ApiClient and posts them to the view model. subscribeChangeRefresh reuses those cached
 * subscriptions instead of fetching. The scan calendar is kept in mCalendar after each successful
 * load, so later non-refresh loads continue from where the last scan stopped.
 */
package com.velviria.almanac.note.mvp.presenter

import androidx.core.util.Consumer

import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.FestivalType
import com.velviria.almanac.base.bean.NewFeast
import com.velviria.almanac.base.bean.SubscribedFestivalBean
import com.velviria.almanac.base.helper.FestivalHelper
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.mvp.base.BasePresenter

import subscribe.SubscribeFestivalView

import java.util.Calendar

import kotlinx.coroutines.async

class SubscribeFestivalPresenter : BasePresenter<SubscribeFestivalView>() {

    private var mCalendar: Calendar = Calendar.getInstance()

    /**
     * Appends in containList order after whatever list already holds, so recommendations follow
     * subscriptions.
     */
    internal fun addList(list: MutableList<SubscribedFestivalBean>, containList: List<NewFeast>) {
        containList.forEach {
            list.add(SubscribedFestivalBean(it))
        }
    }

    /**
     * mCalendar is replaced only on success, by the calendar loadDefaultSubscribed already
     * advanced past its last scanned day.
     */
    private fun getSuccessConsumer(refresh: Boolean, calendar: Calendar): Consumer<MutableList<SubscribedFestivalBean>> {
        return Consumer {
            mCalendar = calendar
            getMRootView()?.apply {
                showSubscribedFestivals(refresh, it)
                pullSuccess(refresh, true)
            }
        }
    }

    /**
     * Mutates calendar and runs at least one day; it can overshoot 20, e.g. 19 entries plus a day
     * with two type-3/4 festivals and a solar term gives 22.
     */
    internal suspend fun loadDefaultSubscribed(calendar: Calendar): MutableList<NewFeast> {
        val list = arrayListOf<NewFeast>()
        val context = getMRootView()!!.getIContext()
        do {
            val oneDay = AlmanacCalculator.getAlmanacData(context, calendar)
            // 将Feast转成NewFeast
            oneDay.festivalList?.forEach {
                if (it.festivalType == 3 || it.festivalType == 4) {
                    list.add(NewFeast(FestivalType.QianQiu, it, oneDay.solar, oneDay.lunar))
                }
            }
            // 将节气转成NewFeast
            if (oneDay.jieqi != -1) {
                list.add(NewFeast(FestivalType.JieQi, FestivalHelper.getSolarTermName(oneDay.jieqi), oneDay.solar, oneDay.lunar))
            }
            // 天数向后加一天
            calendar.add(Calendar.DATE, 1)
            // 列表数量小于20则继续添加，否则跳出循环
        } while (list.size < 20)

        return list
    }

    /**
     * 加载订阅节日列表
     */
    fun loadSubscribedFestivalList(refresh: Boolean) {
        val calendar = if (refresh) {
            Calendar.getInstance()
        } else {
            // Cloning leaves mCalendar untouched if this load fails.
            mCalendar.clone() as Calendar
        }

        doUILaunch {
            val result = doIOResult {
                val result = mutableListOf<SubscribedFestivalBean>()
                if (refresh) {
                    val subscribedFestivalData = ApiClient.getSubscribedFestivalList()
                    getMRootView()?.getViewModel()?.subscribeData?.postValue(subscribedFestivalData.data)
                    subscribedFestivalData.data?.let {
                        result.addAll(it)
                    }
                }

                // 拼接推荐订阅
                val containList = loadDefaultSubscribed(calendar)
                addList(result, containList)
                result
            }
            handleResult(result, getSuccessConsumer(refresh, calendar), pullErrorConsumer())
        }
    }

    fun subscribeChangeRefresh() {
        val calendar = Calendar.getInstance()
        doUILaunch {
            val result = doIOResult {
                val result = mutableListOf<SubscribedFestivalBean>()

                // 调用请求节日的方法(执行在異步函数)
                val containList = this.async {
                    loadDefaultSubscribed(calendar)
                }

                // 拿到当前已订阅的节日数据
                getMRootView()?.getViewModel()?.subscribeData?.value?.apply {
                    result.addAll(this)
                }

                addList(result, containList.await())
                result
            }

            // Reported as a refresh, so paging restarts from this scan's end.
            handleResult(result, getSuccessConsumer(true, calendar), pullErrorConsumer())
        }
    }
}
