/*
 * Loads one zodiac animal's data for a given year and publishes its personality section. It then
 * turns that section into list items for a view: a summary item, followed by optional day and
 * month chart items. Built items are kept in fields, so a later update reuses earlier items when
 * the new data lacks them.
 */
package com.velviria.almanac.shengxiao.vm

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import app.shengxiao.ui.XingGeBinder
import app.shengxiao.ui.XingGeChartBinder
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.coroutine.other.catchSuccess
import com.velviria.almanac.coroutine.other.notifyError
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.shengxiao.R

class XingGeTabVm : LoadingViewModel() {

    /**
     * Only the success consumer writes this, with just the xingGe part of the response, so a
     * failed load leaves the previous value in place.
     */
    val xingGeInfo = MutableLiveData<ShengXiaoYunShi.XingGe>()
    val itemsData = MutableLiveData<List<Any>>(mutableListOf())

    /**
     * These items persist between postTabUpdate calls. If that call gets null, or a section
     * without dayDec or monthDec, the item built by an earlier call is still listed.
     */
    var xinggeBinder: XingGeBinder.XingGeItem? = null
    var xinggeDayChartBinder: XingGeChartBinder.ChartItem? = null
    var xinggeMonthChartBinder: XingGeChartBinder.ChartItem? = null

    fun loadShengXiaoData(animalsIndex: Int, year: Int) {
        taskClear()
        loading()
        doUILaunch {
            doIOResult {
                // The year is passed through as given, and the category array holds the single
                // value 6.
                ApiClient.getShengXiaoData(animalsIndex, year, arrayOf(6))
            }.let { result ->
                // catchSuccess hands back the failure, if any
                result.catchSuccess(dataConsumer {
                    xingGeInfo.value = it.xingGe
                    loadingSuccess()
                })?.notifyError(pullErrorConsumer())
            }
        }
    }

    fun postTabUpdate(ge: ShengXiaoYunShi.XingGe?) {
        val items = mutableListOf<Any>()
        items.clear()
        ge?.let { xinggeBinder = XingGeBinder.XingGeItem(ge) }
        xinggeBinder?.let { items.add(xinggeBinder!!) }

        ge?.apply {
            this.dayDec?.let {
                xinggeDayChartBinder =
                    XingGeChartBinder.ChartItem(0, it)
            }
        }

        ge?.apply {
            this.monthDec?.let {
                xinggeMonthChartBinder =
                    XingGeChartBinder.ChartItem(1, it)
            }
        }

        // The order is fixed: summary, then the day chart (type 0), then the month chart (type 1).
        // For example, a section with dayDec but no monthDec, after an earlier section with both,
        // yields three items, and the month item comes from the earlier call.
        xinggeDayChartBinder?.let { items.add(xinggeDayChartBinder!!) }
        xinggeMonthChartBinder?.let { items.add(xinggeMonthChartBinder!!) }

        itemsData.value = items
    }

    data class XingGeTab(
        val type: Int,
        @StringRes val tabText: Int
    )

    /**
     * These are three fixed tabs with types 0, 1 and 2, each pointing to a string resource for its
     * label.
     */
    val xingGeTabs: List<XingGeTab> = mutableListOf<XingGeTab>()
        .apply {
            add(XingGeTab(0, R.string.shengxiao_total_xingge))
            add(XingGeTab(1, R.string.shengxiao_male_xingge))
            add(XingGeTab(2, R.string.shengxiao_female_xingge))
        }

}
