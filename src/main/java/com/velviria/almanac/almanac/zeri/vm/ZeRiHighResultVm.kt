/*
 * Holds the state behind a date-selection result screen and turns a date range plus user filters
 * into a list of matching days and month pages for a calendar view. findLuckDay stores the
 * filters, builds the month pages, then picks one of four searches: a remote query for type id 13,
 * or local day-by-day scans for ids 77, 78 and the rest. All the searches reject days through the
 * shared isBadDay check, which reads the filter fields set just before. The results land in
 * resultItem, which backs the preview list, the lucky-day marks and the selection set by calendar
 * clicks.
 */
package com.velviria.almanac.almanac.zeri.vm

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.model.RecordModel
import com.lzy.okgo.model.HttpParams
import com.velviria.alg.lunar.LunarUtil
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.zeri.bean.ResultData
import com.velviria.almanac.almanac.zeri.bean.ZeriResult
import com.velviria.almanac.almanac.zeri.dialog.ZeRiOptionDialog
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.algorithmic.modul.CalendarDay
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.coroutine.other.notifyError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.expansion.containsChinese
import com.velviria.almanac.expansion.endOfDay
import com.velviria.almanac.expansion.equalsChinese
import com.velviria.almanac.expansion.getAppStringArray
import com.velviria.almanac.expansion.parseCalendar
import com.velviria.almanac.expansion.showAppToastRes
import com.velviria.almanac.expansion.startOfDay
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.utils.Utils
import almanac.region.hasAuspiciousYi
import almanac.region.isSuitableFor
import collection.ZeriCollectManager as FavoriteManager
import helper.ResultItemFactory
import rules.ScoreCalculator as CalendarScore
import app.almanac.calendar.HuangLiRules
import app.almanac.calendar.LuckyDayChecker
import converter.JsonConverter
import app.almanac.display.isSameDay
import app.almanac.display.isSameDayMillis
import http.HttpClient
import java.util.Calendar
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import oms.mmc.repository.dto.model.AdBlockModel

class ZeRiHighResultVm : LoadingViewModel() {

    /**
     * Preview rows for the UI: a header string followed by ResultData.Item entries, or an empty
     * list when nothing matched.
     */
    val itemsObserver = MutableLiveData<List<Any>>()
    val monthPageList = MutableLiveData<List<MonthData>>()
    val monthData = MutableLiveData<MonthData>()
    /**
     * Last successful search result; replaced as a whole on each success and read by isLuckDay and
     * updatePreviewObserver.
     */
    private val resultItem = mutableListOf<ResultData.Item>()

    /**
     * Assigned only by findLuckDay, so isInRangeDate must not run before the first search or these
     * lateinit fields throw.
     */
    private lateinit var startCalendar: Calendar
    private lateinit var endCalendar: Calendar
    /**
     * When true a score of exactly 20 also counts as good; otherwise the score must exceed 20.
     */
    private var showPingDay = false
    private val yijiLabels by lazy { getAppStringArray(R.array.almanac_yiji_list) }
    private var holidayFilters: List<HolidayType>? = null
    private var zodiacFilters: List<String>? = null
    private var luckHourFilters: List<String>? = null
    private var recordsFilters: List<RecordModel>? = null
    /**
     * The day the user tapped, or null when no day is selected; a non-null value narrows the
     * preview to that one day.
     */
    private var pickerCalendar: Calendar? = null
    /**
     * Holds the last ad block whose flag is "flag_result_button", as sorted out by loadPageData.
     */
    private val resultButtonObserver = MutableLiveData<AdBlockModel>()
    fun getResultButtonObserver(): MutableLiveData<AdBlockModel> = resultButtonObserver

    /**
     * Ad blocks that are neither banners nor the result button, in the order the page returned
     * them.
     */
    private val pageListObserver = MutableLiveData<List<AdBlockModel>>()

    fun getPageListObserver(): MutableLiveData<List<AdBlockModel>> = pageListObserver

    /**
     * The ad page request starts as soon as the view model is built, independent of any search.
     */
    init {
        loadPageData()
    }

    /**
     * Returns true when the day's clash animal matches a saved record's birth-year animal or a
     * zodiac name the user picked. Records come first; a birthday that fails to parse, or an index
     * outside the zodiac list, is logged and skipped rather than treated as a match.
     */
    private fun hasClashZodiac(animalZodiac: Int): Boolean {
        recordsFilters?.forEach {
            try {
                // The birthday string is parsed with the full pattern yyyyMMddHHmmss before being
                // converted to a lunar date to get its animal.
                val yearZodiac = LunarUtil.toLunar(it.birthday.parseCalendar("yyyyMMddHHmmss")).animal
                if (animalZodiac == yearZodiac) {
                    return true
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        // Each picked name is compared against the zodiac list entry at the day's animal index, so
        // both lists must share the same order.
        zodiacFilters?.forEach {
            try {
                if (it.equalsChinese(ZeRiOptionDialog.getZodiacList()[animalZodiac])) {
                    return true
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * With no luck-hour filter every day passes. Otherwise the day passes only if some hour marked
     * 1 in shichenxiongji has a name, taken from the shi chen list at the same index, that equals
     * one of the picked hours.
     */
    private fun hasFilterLuckTime(data: AlmanacData): Boolean {
        val lucks = luckHourFilters
        if (lucks == null || lucks.isEmpty()) return true
        // Example: if index 3 is marked 1 and the shi chen list at 3 equals a picked name, the
        // method returns true at once.
        data.shichenxiongji.forEachIndexed { index, i ->
            if (i == 1) {
                lucks.forEach {
                    try {
                        if (it.equalsChinese(ZeRiOptionDialog.getShiChenList()[index])) {
                            return true
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }
        }
        return false
    }

    /**
     * 判断黄历是否合适
     */
    private fun isBadDay(data: AlmanacData): Boolean {
        // A day is rejected when any single filter fails: a zodiac clash, no picked luck hour, or
        // no matching holiday.
        val hasClashZodiac = hasClashZodiac(data.animalzc)
        val hasFilterLuckTime = hasFilterLuckTime(data)
        val notHoliday = !isFilterHoliday(data)
        return hasClashZodiac || !hasFilterLuckTime || notHoliday
    }

    /**
     * A null or empty filter accepts every day. HolidayTwo accepts Saturdays, HolidayThree
     * Sundays, HolidayFour both, and HolidayOne public holidays; the first matching entry wins.
     */
    private fun isFilterHoliday(data: AlmanacData): Boolean {
        val weeks = holidayFilters ?: return true
        if (weeks.isEmpty()) return true
        for (week in weeks) {
            if (week == HolidayType.HolidayTwo.instance && data.week == Calendar.SATURDAY) {
                return true
            }
            if (week == HolidayType.HolidayThree.instance && data.week == Calendar.SUNDAY) {
                return true
            }
            if (week == HolidayType.HolidayFour.instance && (data.week == Calendar.SUNDAY || data.week == Calendar.SATURDAY)) {
                return true
            }
            if (week == HolidayType.HolidayOne.instance && data.isPublicHoliday) {
                return true
            }
        }
        return false
    }

    /**
     * Scans day by day from startDate to endDate inclusive and mutates startDate as it goes, so
     * the caller must pass a copy.
     */
    private suspend fun loadAnMenDay(type: ZeriType, startDate: Calendar, endDate: Calendar) =
        suspendCancellableCoroutine<List<ResultData.Item>> { continuation ->
            val context = Utils.getApp()
            continuation.invokeOnCancellation {
                continuation.resumeWithException(it ?: CancellationException())
            }
            val list = mutableListOf<ResultData.Item>()
            do {
                val data = AlmanacHelper.getAlmanacData(context, startDate, false)
                // The isYi branch applies all filters plus a score check; the other branch applies
                // only the holiday filter to days where isGoodForAction returns true.
                if (type.isYi) {
                    if (isBadDay(data)) {
                        // The date is advanced before continue because continue in a do-while
                        // jumps straight to the loop condition, which would otherwise test the
                        // same day forever.
                        startDate.add(Calendar.DAY_OF_MONTH, 1)
                        continue
                    }
                    val score = CalendarScore.score(data, "安门")
                    // Example: a score of 20 is kept only when showPingDay is true; 21 is kept
                    // either way.
                    val goodScore = if (showPingDay) score >= 20 else score > 20
                    // A special lunar day is always kept; any other day needs a good score and
                    // isGoodForAction returning false.
                    if (LuckyDayChecker.isSpecialLunarDay(data) || goodScore && !LuckyDayChecker.isGoodForAction(data)) {
                        val item = ResultItemFactory.toItem(type, data)
                        list.add(item)
                    }
                } else {
                    if (LuckyDayChecker.isGoodForAction(data)) {
                        if (isFilterHoliday(data)) {
                            list.add(ResultItemFactory.toItem(type, data))
                        }
                    }
                }
                startDate.add(Calendar.DAY_OF_MONTH, 1)
            } while (continuation.isActive && !endDate.before(startDate))
            // Resuming only when not cancelled avoids resuming a continuation that the
            // cancellation handler has already completed.
            if (!continuation.isCancelled) {
                continuation.resume(list)
            }
        }


    /**
     * Follows the same scan as loadAnMenDay but takes its rules from HuangLiRules and scores
     * against a different label.
     */
    private suspend fun loadAnXiangDay(type: ZeriType, startDate: Calendar, endDate: Calendar) =
        suspendCancellableCoroutine<List<ResultData.Item>> { continuation ->
            val context = Utils.getApp()
            continuation.invokeOnCancellation {
                continuation.resumeWithException(it ?: CancellationException())
            }
            val list = mutableListOf<ResultData.Item>()
            do {
                val data = AlmanacHelper.getAlmanacData(context, startDate, false)
                if (type.isYi) {
                    if (isBadDay(data)) {
                        startDate.add(Calendar.DAY_OF_MONTH, 1)
                        continue
                    }
                    val score = CalendarScore.score(data, "安香")
                    val goodScore = if (showPingDay) score >= 20 else score > 20
                    // A special lucky day is kept outright; other days need a good score and no
                    // avoid tag.
                    if (HuangLiRules.isSpecialLuckyDay(data) || goodScore && !HuangLiRules.hasAvoidTag(data)) {
                        val item = ResultItemFactory.toItem(type, data)
                        list.add(item)
                    }
                } else {
                    // The non-Yi branch keeps days that carry the avoid tag, then applies the
                    // holiday filter.
                    if (HuangLiRules.hasAvoidTag(data)) {
                        if (isFilterHoliday(data)) {
                            list.add(ResultItemFactory.toItem(type, data))
                        }
                    }
                }
                startDate.add(Calendar.DAY_OF_MONTH, 1)
            } while (continuation.isActive && !endDate.before(startDate))
            if (!continuation.isCancelled) {
                continuation.resume(list)
            }
        }

    /**
     * Builds the preview rows from resultItem and the current selection and publishes them on
     * itemsObserver.
     */
    private fun updatePreviewObserver() {
        val list = mutableListOf<Any>()
        if (resultItem.isEmpty()) {
            itemsObserver.value = list
        } else {
            list.add("月历视图")
            // With no selection every result follows the header; with a selection only the result
            // on that same day is shown.
            if (pickerCalendar == null) {
                list.addAll(resultItem)
                itemsObserver.value = list
            } else {
                val item = resultItem.find {
                    it.timeStamp.isSameDayMillis(pickerCalendar!!.timeInMillis)
                }
                // When the selected day has no result, itemsObserver is not updated and keeps its
                // previous value.
                if (item != null) {
                    list.add(item)
                    itemsObserver.value = list
                }
            }
        }
    }

    /**
     * An already collected item only shows a toast; otherwise it is saved through FavoriteManager
     * under the given type.
     */
    fun dateCollected(collected: Boolean, data: ResultData.Item, type: ZeriType) {
        if (collected) {
            showAppToastRes(R.string.alc_zeri_result_collect_success_text_already)
            return
        }
        FavoriteManager.getInstance(Utils.getApp()).collect(data, type)
        showAppToastRes(R.string.alc_zeri_result_collect_success_text)
    }

    /**
     * Entry point for a search: stores the filters, orders the range, publishes month pages, runs
     * the search on IO and publishes results or an error.
     */
    fun findLuckDay(
        zeriType: ZeriType,
        maleCalendar: Calendar,
        femaleCalendar: Calendar,
        startCalendar: Calendar,
        endCalendar: Calendar,
        holidayFilters: List<HolidayType>? = null,
        zodiacFilters: List<String>? = null,
        luckHourFilters: List<String>? = null,
        showPingDay: Boolean,
        recordsFilters: List<RecordModel>? = null,
    ) {
        this.startCalendar = startCalendar
        this.endCalendar = endCalendar
        this.showPingDay = showPingDay
        this.holidayFilters = holidayFilters
        this.zodiacFilters = zodiacFilters
        this.luckHourFilters = luckHourFilters
        this.recordsFilters = recordsFilters

        // New Calendar instances hold the earlier and later instants, so the scans can advance
        // startDate without touching the caller's calendars. When both times are equal, both
        // copies get the same instant.
        val startDate = Calendar.getInstance().also {
            val calendar = if (startCalendar.timeInMillis < endCalendar.timeInMillis) startCalendar else endCalendar
            it.timeInMillis = calendar.timeInMillis
        }

        val endDate = Calendar.getInstance().also {
            val calendar = if (startCalendar.timeInMillis < endCalendar.timeInMillis) endCalendar else startCalendar
            it.timeInMillis = calendar.timeInMillis
        }
        // Month pages are published right away, before the search starts, so the calendar can show
        // while results load.
        monthPageList.value = getMonthPageList(startDate, endDate)
        doUILaunch {
            doIOResult {
                val minTimeMs = 1200L
                val startTime = System.currentTimeMillis()
                // Type id 13 with isYi goes to the remote service; ids 77 and 78 and every other
                // type use local almanac scans.
                val luckDays = if (zeriType.isYi && zeriType.id == 13) {
                    val params = HttpParams()
                    params.put("choice", zeriType.name)
                    params.put("choice_id", zeriType.id)
                    // Start, end and both birth dates are sent as seconds since the epoch, e.g.
                    // 1700000000123 ms becomes 1700000000.
                    params.put("start", startDate.timeInMillis / 1000)
                    params.put("end", endDate.timeInMillis / 1000)
                    params.put("male", maleCalendar.timeInMillis / 1000)
                    params.put("female", femaleCalendar.timeInMillis / 1000)
                    params.put("page", 1)
                    params.put("limit", 1000)
                    val request = HttpClient.get<ZeriResult>("https://api.zeri.example/api/v3/choice.json")
                    val result = suspendCancellableCoroutine<ZeriResult> { continuation ->
                        val resultType = object : TypeToken<ZeriResult>() {}.type
                        request.params(params)
                        request.converter(JsonConverter<ZeriResult>(resultType))
                        // execute() is a blocking call, made here on the thread that runs this IO
                        // block; a failed or null response resumes with its error or an
                        // UnknownError.
                        val response = request.adapt().execute()
                        if (response != null && response.isSuccessful) {
                            continuation.resume(response.body())
                        } else {
                            continuation.resumeWithException(response?.error() ?: UnknownError())
                        }
                    }
                    // Results from the service carry only year, month and day, so each kept item
                    // gets a timeStamp at local midnight of that date for the same-day checks.
                    marryResultFilter(zeriType, result.dates?.list, maleCalendar, femaleCalendar).onEach { item ->
                        val days = Calendar.getInstance().also {
                            it.clear()
                            // clear() drops the time fields, and the month is 1-based in the data
                            // but 0-based in Calendar, hence the minus one.
                            it.set(item.year.toInt(), item.month.toInt() - 1, item.day.toInt())
                        }.timeInMillis
                        item.timeStamp = days
                    }
                } else if (zeriType.id == 77) {
                    loadAnXiangDay(zeriType, startDate, endDate)
                } else if (zeriType.id == 78) {
                    loadAnMenDay(zeriType, startDate, endDate)
                } else {
                    loadNativeData(zeriType, startDate, endDate)
                }
                // Makes the search take at least 1200 ms: if it ran 500 ms the delay is 700 ms; if
                // it ran 1500 ms the delay is 0.
                delay(max(0L, minTimeMs - max(0L, System.currentTimeMillis() - startTime)))
                luckDays
            }.onCheckSuccess {
                // On success the previous results are replaced as a whole before the preview is
                // rebuilt.
                resultItem.clear()
                resultItem.addAll(it)
                updatePreviewObserver()
                pullSuccess(true, false, false)
            }.notifyError(pullErrorConsumer())
        }
    }

    /**
     * Attaches both birth calendars to every returned item. Non-Yi types return the items
     * unchanged; Yi types drop days that clash with either partner or fail isBadDay.
     */
    private fun marryResultFilter(
        zeriType: ZeriType,
        list: List<ResultData.Item>?,
        maleCalendar: Calendar,
        femaleCalendar: Calendar
    ): List<ResultData.Item> {
        val filterList = mutableListOf<ResultData.Item>()
        list?.forEach {
            it.maleCalendar = maleCalendar
            it.femaleCalendar = femaleCalendar
        }

        // A null list yields an empty result in both branches.
        if (!zeriType.isYi) {
            list?.let { filterList.addAll(it) }
            return filterList
        }

        // Each date is looked up at its end of day in the cached almanac, and its clash animal is
        // compared with each partner's lunar birth-year animal.
        list?.forEach {
            val c = Calendar.getInstance().also { c ->
                c.clear()
                c.set(it.year.toInt(), it.month.toInt() - 1, it.day.toInt())
                c.endOfDay()
            }
            val almanacData = AlmanacHelper.getCachedAlmanacData(Utils.getApp(), c)
            // return@forEach skips only the current item, like continue in a for loop.
            if (almanacData.animalzc == LunarUtil.toLunar(maleCalendar).animal) {
                return@forEach
            }
            if (almanacData.animalzc == LunarUtil.toLunar(femaleCalendar).animal) {
                return@forEach
            }
            if (isBadDay(almanacData)) {
                return@forEach
            }
            it.zeriType = zeriType
            filterList.add(it)
        }
        return filterList
    }


    /**
     * Generic day-by-day scan matched against a yi/ji label; it mutates startDate like the other
     * scans.
     */
    suspend fun loadNativeData(type: ZeriType, startDate: Calendar, endDate: Calendar) =
        suspendCancellableCoroutine<List<ResultData.Item>> { continuation ->
            val context = Utils.getApp()
            // Type id 47 uses the label at index 46 of the almanac yiji array; every other type
            // uses its own name.
            val yiJi = if (type.id == 47) yijiLabels[46] else type.name
            continuation.invokeOnCancellation {
                continuation.resumeWithException(it ?: CancellationException())
            }
            val list = mutableListOf<ResultData.Item>()
            do {
                val almanacData = AlmanacHelper.getAlmanacData(context, startDate, false)
                if (type.isYi) {
                    if (isBadDay(almanacData)) {
                        startDate.add(Calendar.DAY_OF_MONTH, 1)
                        continue
                    }
                }
                val yi = almanacData.yidata.toString()
                val ji = almanacData.jidata.toString()
                // A Yi day is kept only if its ji text lacks the label, hasAuspiciousYi and
                // isSuitableFor both return false, and either the score passes or the yi text
                // contains the label.
                if (type.isYi) {
                    if (!ji.containsChinese(yiJi)
                        && !almanacData.hasAuspiciousYi()
                        && !almanacData.isSuitableFor(yiJi)
                        && (CalendarScore.score(almanacData, yiJi).let { s -> if (showPingDay) s >= 20 else s > 20 } || yi.containsChinese(yiJi))
                    ) {
                        list.add(ResultItemFactory.toItem(type, almanacData))
                    }
                } else {
                    // For non-Yi types a day matches when its ji text contains the label, or else
                    // when isSuitableFor or hasAuspiciousYi returns true; matched days still need
                    // the holiday filter.
                    val badDay = if (ji.isNotEmpty() && ji.containsChinese(yiJi)) {
                        true
                    } else {
                        almanacData.isSuitableFor(yiJi) || almanacData.hasAuspiciousYi()
                    }
                    if (badDay && isFilterHoliday(almanacData)) {
                        list.add(ResultItemFactory.toItem(type, almanacData))
                    }
                }
                startDate.add(Calendar.DAY_OF_MONTH, 1)
            } while (continuation.isActive && !endDate.before(startDate))
            if (!continuation.isCancelled) {
                continuation.resume(list)
            }
        }

    /**
     * Sorts the blocks of ad page "284": banner flags are dropped, the result button goes to its
     * own observer, and the rest form the page list. A null response publishes nothing.
     */
    fun loadPageData() {
        ApiClient.loadAdPage("284") {
            if (it == null) {
                return@loadAdPage
            }
            val lists = mutableListOf<AdBlockModel>()
            // With several result-button blocks, the last one wins.
            it.data.forEach { block ->
                when (block.flag) {
                    "banner_default",
                    "banner_transaction" -> {
                    }
                    "flag_result_button" -> {
                        resultButtonObserver.value = block
                    }
                    else -> {
                        lists.add(block)
                    }
                }
            }
            pageListObserver.value = lists
        }
    }

    /**
     * Tapping the selected day again clears the selection; tapping another day selects a copy of
     * its calendar. Either way the preview is rebuilt.
     */
    fun onCalendarClick(calendarDay: CalendarDay) {
        if (pickerCalendar != null && calendarDay.calendar.isSameDay(pickerCalendar!!)) {
            pickerCalendar = null
            updatePreviewObserver()
            return
        }
        pickerCalendar = Calendar.getInstance().apply {
            timeInMillis = calendarDay.calendar.timeInMillis
        }
        updatePreviewObserver()
    }

    /**
     * Does nothing before monthPageList is set; otherwise it publishes the page at the clamped
     * position.
     */
    fun onPickerMonth(position: Int) {
        val pageList = monthPageList.value ?: return
        // Example with 3 pages: position 5 becomes 2 and -1 becomes 0. getMonthPageList always
        // produces at least one page.
        val pos = max(0, min(pageList.size - 1, position))
        monthData.value = pageList[pos]
    }

    /**
     * True only when a day is selected and falls on the same date as the given day.
     */
    fun isCalendarPicker(calendarDay: CalendarDay): Boolean {
        return pickerCalendar?.isSameDay(calendarDay.calendar) ?: false
    }

    /*
     * 判断是否是好日子
     */
    fun isLuckDay(calendarDay: CalendarDay): Boolean = resultItem.any {
        // Compares by calendar day, so any time within the result's day counts as a match.
        it.timeStamp.isSameDayMillis(calendarDay.calendar.timeInMillis)
    }

    /**
     * True when the day falls between the start of the earlier bound's day and the end of the
     * later bound's day.
     */
    fun isInRangeDate(calendarDay: CalendarDay): Boolean {
        val c = Calendar.getInstance()
        c.timeInMillis = calendarDay.calendar.timeInMillis
        val cStart = Calendar.getInstance()
        cStart.timeInMillis = min(startCalendar.timeInMillis, endCalendar.timeInMillis)
        val cEnd = Calendar.getInstance()
        cEnd.timeInMillis = max(startCalendar.timeInMillis, endCalendar.timeInMillis)
        // Widening the bounds to whole days and testing the clicked day at its end makes
        // partial-day bounds include their entire first and last days.
        val start = cStart.startOfDay().timeInMillis
        val end = cEnd.endOfDay().timeInMillis
        val clickedValues = c.endOfDay().timeInMillis
        return start <= clickedValues && clickedValues <= end
    }

    /**
     * One calendar page: the first instant of its month and the flattened day cells AlmanacHelper
     * returns for that month.
     */
    data class MonthData(
        val timeInMillis: Long,
        val list: List<CalendarDay>,
    )

    /**
     * Builds one page per month from the start date's month through the end date's month,
     * flattening each month's grid into one list.
     */
    private fun getMonthPageList(startDate: Calendar, endDate: Calendar): MutableList<MonthData> {
        val context = Utils.getApp()
        /**
         * The start is moved to midnight on the first of its month, so a start on Jan 20 begins
         * the pages at Jan 1.
         */
        val measureDate = Calendar.getInstance().apply { timeInMillis = startDate.timeInMillis }.startOfDay().apply { set(Calendar.DAY_OF_MONTH, 1) }
        val measureEndDate = Calendar.getInstance().apply { timeInMillis = endDate.timeInMillis }.startOfDay()
        return mutableListOf<MonthData>().apply {
            do {
                val list = mutableListOf<CalendarDay>()
                AlmanacHelper.getMonthCalendar(context, measureDate).forEach { m ->
                    list.addAll(m)
                }
                add(MonthData(measureDate.timeInMillis, list))
                // Pages continue while the next month's first day is not after endDate. Example:
                // Jan 20 to Mar 5 gives Jan, Feb and Mar, and Apr 1 ends the loop.
                measureDate.add(Calendar.MONTH, 1)
            } while (measureDate.timeInMillis <= endDate.timeInMillis)
        }
    }
}
