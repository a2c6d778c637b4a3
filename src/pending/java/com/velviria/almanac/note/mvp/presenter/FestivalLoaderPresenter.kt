/*
 * Presenter for the festival screen that loads pages of feasts by type, marks each with its
 * subscription status from the view's view model, and sends subscribe or unsubscribe requests,
 * updating the view model on success. Each operation launches a UI coroutine, runs its work in an
 * IO block, and hands the outcome to handleResult with success and error consumers. mCalendar
 * holds the starting point for the next page. A private routine also walks each day from
 * 2022-01-01 to 2025-12-31 and prints festivals of type 2 and fast days as JSON lines.
 */
package com.velviria.almanac.note.mvp.presenter

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.FestivalType
import com.velviria.almanac.base.bean.NewFeast
import com.velviria.almanac.base.helper.FestivalHelper
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.expansion.formatMillis
import com.velviria.almanac.mvp.base.BasePresenter
import com.velviria.almanac.utils.Utils
import app.almanac.display.DateUtils
import festival.assistant.NewFestivalView
import java.util.Calendar
import kotlin.math.absoluteValue

class FestivalLoaderPresenter : BasePresenter<NewFestivalView>() {
    /**
     * Start date for the next non-refresh load. It is replaced by the calendar used in a load only
     * after that load succeeds; a refresh ignores it and starts from the current time.
     */
    private var mCalendar: Calendar = Calendar.getInstance()

    /**
     * 导出传统节日和斋日数据到控制台
     * 范围：2022-01-01 到 2025-12-31
     */
    private fun loadExportData() {
        val startCalendar = Calendar.getInstance()
        // clear() resets every field, including the time of day, so the date starts at midnight
        // with no leftover milliseconds. Months are zero-based: 0 is January and 11 is December.
        startCalendar.clear()
        startCalendar.set(Calendar.YEAR, 2022)
        startCalendar.set(Calendar.MONTH, 0)
        startCalendar.set(Calendar.DAY_OF_MONTH, 1)

        val endCalendar = Calendar.getInstance()
        endCalendar.clear()
        endCalendar.set(Calendar.YEAR, 2025)
        endCalendar.set(Calendar.MONTH, 11)
        endCalendar.set(Calendar.DAY_OF_MONTH, 31)

        // The absolute day count feeds repeat(offsetDays + 1), which makes the end date inclusive.
        // If start and end fall on the same day, the count is 0 and there is one pass.
        val offsetDays = DateUtils.daysBetween(startCalendar, endCalendar).absoluteValue

        // 仅拼接调试文本，不输出
        "offsetDays:$offsetDays"

        doUILaunch {
            val context = Utils.getApplication()
            doIOResult {
                println("\n===================  传统节日Start  ===================\n")
                // Cloned so that startCalendar stays unchanged for the fast-day pass, which clones
                // it again.
                val handleCalendar = startCalendar.clone() as Calendar
                val festivals = JsonArray()
                repeat(offsetDays + 1) {
                    println("正在处理：${handleCalendar.timeInMillis.formatMillis("yyyy-MM-dd")}")
                    val info = AlmanacHelper.getCachedAlmanacData(
                        context,
                        handleCalendar
                    )
                    info.festivalList?.forEach {
                        // Only entries whose festivalType equals 2 are exported.
                        if (it.festivalType == 2) {
                            val obj = JsonObject()
                            obj.addProperty("date", info.solar.timeInMillis.formatMillis("yyyy-MM-dd"))
                            // The timestamp is in seconds; integer division drops the
                            // milliseconds, so 1641000000999 ms becomes 1641000000.
                            obj.addProperty("timestamp", info.solar.timeInMillis / 1000)
                            obj.addProperty("name", it.name)
                            festivals.add(obj)
                        }
                    }
                    // Advances one day after processing. Calendar.add rolls over the month and
                    // year, so Dec 31 moves to Jan 1.
                    handleCalendar.add(Calendar.DATE, 1)
                }
                for (festival in festivals) {
                    println("$festival,\n")
                }
                println("\n===================  传统节日End(${festivals.size()})  ===================\n")

                // --------------------------------------- 斋日部分 --------------------------------------------
                println("\n===================  斋日Start  ===================\n")
                val jobCalendar = startCalendar.clone() as Calendar
                val fastDays = JsonArray()
                repeat(offsetDays + 1) {
                    println("正在处理：${jobCalendar.timeInMillis.formatMillis("yyyy-MM-dd")}")
                    val almanacInfo =
                        AlmanacHelper.getCachedAlmanacData(context, jobCalendar)
                    // The fast-day test uses only the lunar day and month, and the exported name
                    // is the lunar month-day text.
                    if (FestivalHelper
                            .isFastDay(almanacInfo.lunarDay, almanacInfo.lunarMonth)
                    ) {
                        val obj = JsonObject()
                        obj.addProperty(
                            "date",
                            almanacInfo.solar.timeInMillis.formatMillis("yyyy-MM-dd")
                        )
                        obj.addProperty(
                            "timestamp",
                            almanacInfo.solar.timeInMillis / 1000
                        )
                        obj.addProperty(
                            "name",
                            almanacInfo.lunarMonthDay
                        )
                        fastDays.add(obj)
                    }
                    jobCalendar.add(Calendar.DATE, 1)
                }
                for (festival in fastDays) {
                    println("$festival,\n")
                }
                println("\n===================  斋日End(${fastDays.size()})  ===================\n")
            }
        }
    }

    /**
     * 检查订阅的状态
     */
    fun checkSubscribedStatus(newFestivals: List<NewFeast>?, type: FestivalType) {
        // With no view attached, nothing is marked. A null list is also a no-op.
        if (mRootView == null) return
        newFestivals?.forEach {
            // Sets the flag on each item in place, so the caller's list carries the status
            // afterward.
            it.subscribed = mRootView!!.viewModel.checkSubscribeStatus(it, type)
        }
    }
    /**
     * 订阅或取消订阅节日
     */
    open fun festivalSubscribe(type: FestivalType, feast: NewFeast, enable: Boolean) {
        val job = doUILaunch {
            val result = doIOResult {
                ApiClient.festivalSubscribe(
                    enable,
                    type,
                    feast.name,
                    feast.calendar.timeInMillis.toString(),
                    feast.id.toString()
                )
            }
            // On success, the response object receives the type's status. When subscribing, its
            // diff is set to the absolute day count between the feast date and now, so a feast
            // three days away in either direction gives "3".
            handleResult(result, checkConsumer(true) {
                mRootView?.let { view ->
                    it!!.type = type.status
                    if (enable) {
                        val text = Calendar.getInstance()
                            .let { c -> DateUtils.absDaysBetween(feast.calendar, c).toString() }
                        it.diff = text
                        view.viewModel.addSubscribe(it)
                    } else {
                        view.viewModel.removeSubscribe(it)
                    }
                    // The loading dialog is dismissed only when a view is still attached.
                    view.dismissLoadingDialog()
                }
            }, errorConsumer())
        }
        // The launched job is passed to the view through attachJob.
        mRootView?.attachJob(job)
    }


    open fun loadFestivalList(context: Context, isRefresh: Boolean, type: FestivalType) {
        // A refresh starts from now. Paging works on a copy of mCalendar, so the stored value
        // stays unchanged until the load succeeds.
        val calendar = if (isRefresh) {
            Calendar.getInstance()
        } else {
            mCalendar.clone() as Calendar
        }
        doUILaunch {
            val result = doIOResult {
                if (isRefresh) {
                    // The subscribed list is fetched first and published with postValue, because
                    // this block runs off the main thread.
                    val response = doChildIO {
                        ApiClient.getSubscribedFestivalList()
                    }
                    val subList = response.data
                    mRootView?.viewModel?.subscribeData?.let { live ->
                        live.postValue(subList)
                    }
                }
                val newFestivals =
                    FestivalHelper.getFeastsByType(context, type, calendar!!, 20)
                checkSubscribedStatus(newFestivals, type)
                newFestivals
            }
            handleResult(result, {
                // Saved only on success, so a failed page is loaded again from the same starting
                // point.
                mCalendar = calendar
                mRootView?.let { v ->
                    v.showNewFestivals(isRefresh, it)
                    v.pullSuccess(isRefresh, true)
                }
            }, pullErrorConsumer())
        }
    }
}
