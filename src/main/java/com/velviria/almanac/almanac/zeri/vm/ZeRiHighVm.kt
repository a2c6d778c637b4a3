/*
 * Holds the state behind the ZeRiHighFragment screen: two birth dates, a date range, the chosen
 * group and type, and holiday, zodiac, hour and record filters, mostly as LiveData. Dialogs and
 * the two listeners write picked values back into these fields. The fragment's binders read and
 * change the selection through lambdas built here. Choosing a yi or ji tab loads its groups, picks
 * the first one and splits that group's types into pages of twelve.
 */
package com.velviria.almanac.almanac.zeri.vm

import android.view.View

import androidx.lifecycle.MutableLiveData

import data.AlmanacDataUtil
import app.almanac.datepicker.DatePickerDialog
import app.nav.ModuleRouter
import com.talvavan.pay.model.RecordModel
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarUtil
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.zeri.bean.ZeriTabInfo
import com.velviria.almanac.almanac.zeri.dialog.ZeRiOptionDialog
import com.velviria.almanac.almanac.zeri.fragment.ZeRiHighFragment
import com.velviria.almanac.expansion.getAppString
import com.velviria.almanac.expansion.getAppStringArray
import com.velviria.almanac.expansion.getFragmentManager
import com.velviria.almanac.expansion.showAppToastRes
import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.system.ActivityLauncher
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.utils.Utils
import app.almanac.display.DateUtils
import helper.MingGongUtils

import java.util.Calendar

import kotlin.math.abs

class ZeRiHighVm : LoadingViewModel() {
    /**
     * Birth dates start as cleared Calendars rather than the current time, and the birth picker
     * opens at whatever value they hold.
     */
    val maleCalendar = MutableLiveData(Calendar.getInstance().apply { clear() })
    val femaleCalendar = MutableLiveData(Calendar.getInstance().apply { clear() })
    /**
     * The default range runs from the moment of construction to six months after it.
     */
    val startCalendar = MutableLiveData(Calendar.getInstance())
    val endCalendar = MutableLiveData<Calendar>().apply { value = Calendar.getInstance().apply { add(Calendar.MONTH, 6) } }
    val zeriTypeObserver = MutableLiveData<ZeriType>()

    /**
     * ZeriTabInfo包含[ZeriType]列表
     */
    private var groupFilter: ZeriTabInfo? = null
    /**
     * This is a plain list rather than LiveData, because holidayBinder toggles entries in place
     * and nothing is published when it changes.
     */
    val holidayFilters = mutableListOf<HolidayType>()
    val zodiacFilters = MutableLiveData<List<String>>()
    val luckHourFilters = MutableLiveData<List<String>>()
    /**
     * Holds the records used as filters; showRecordPicker passes it as the preselection and then
     * replaces its contents.
     */
    val recordsFilters by lazy { arrayListOf<RecordModel>() }
    val showPingDay = MutableLiveData(true)


    /**
     * 点击宜和忌的选项时，提供对应的List<[ZeriTabInfo]>
     */
    private val yiOptions by lazy { AlmanacDataUtil.getZeriTabs(Utils.getContext(), true) }
    private val jiOptions by lazy { AlmanacDataUtil.getZeriTabs(Utils.getContext(), false) }
    /**
     * Upper limit on how many records the record selection screen may return.
     */
    private val RECORD_FILTER_MAX = 4

    var groupObserver = MutableLiveData<List<ZeriTabInfo>>()
    var zeriTypesObserver = MutableLiveData<List<List<ZeriType>>>()
    /**
     * Fixed list of the four holiday options, in the order published to observers.
     */
    val holidayObserver = MutableLiveData(listOf(
        HolidayType.HolidayFour.instance,
        HolidayType.HolidayTwo.instance,
        HolidayType.HolidayThree.instance,
        HolidayType.HolidayOne.instance

    ))
    /**
     * Initialised through getRecordsData while recordsFilters is still empty, so it starts with
     * only the trailing add entry.
     */
    val recordsObserver = MutableLiveData(getRecordsData())

    /**
     * Accepts a range only when start and end fall on different days, start is before end, and the
     * absolute day span is at most 1825; callers stop on false.
     */
    fun checkSelectedDate(start: Calendar, end: Calendar): Boolean {
        val days = DateUtils.daysBetween(start, end)
        val isTimeRight = abs(days) <= 1825.toLong()
        var isTimeStartAfterEnd = start.before(end)
        var isTimeStartEqualEnd = DateUtils.isSameDay(start, end)

        // Only the first failing check shows a toast, in this order: same day, start not before
        // end, span too large. For example, a start two thousand days after the end reports only
        // the ordering problem.
        when {
            isTimeStartEqualEnd -> showAppToastRes(R.string.alc_zeri_tips_time_nosame)
            isTimeStartAfterEnd.not() -> showAppToastRes(R.string.alc_zeri_tips_time_nolate)
            isTimeRight.not() -> showAppToastRes(R.string.alc_zeri_tips_time_toolarge)
        }

        return isTimeStartEqualEnd.not() && isTimeRight && isTimeStartAfterEnd
    }

    /**
     * Builds the text for one birth date. The lunar conversion supplies four cyclical strings for
     * year, month, day and hour joined by spaces, the zodiac animal, and a sex-specific index into
     * the minggong string array; all three fill the male or female format string.
     */
    fun getBaZiText(date: Calendar, isMale: Boolean): String {
        val lunar = LunarUtil.solarToLunar(date)
        val zodiacStr = lunar.let {
            return@let "${Lunar.getCyclicalString(it.cyclicalYear)} " +
                    "${Lunar.getCyclicalString(it.cyclicalMonth)} " +
                    "${Lunar.getCyclicalString(it.cyclicalDay)} " +
                    Lunar.getCyclicalString(it.cyclicalTime)
        }
        val animalStr = lunar.animal.let(Lunar::getAnimal)
        val nyName = if (isMale) MingGongUtils.getMaleIndex(lunar.solarYear) else MingGongUtils.getFemaleIndex(lunar.solarYear)
        val mingGongStr = getAppStringArray(R.array.alc_base_minggong_items)[nyName]

        return ResourceHelper.getFormattedString(
            if (isMale) R.string.alc_almanac_zeri_text_fale_message else R.string.alc_almanac_zeri_text_famale_message,
            animalStr, mingGongStr, zodiacStr
        )
    }

    /**
     * Copies the current records and appends the literal 添加 as the last item, so observers get
     * RecordModel entries followed by one String; with three records the list has four items.
     */
    private fun getRecordsData(): List<Any> {
        val mRecords = arrayListOf<Any>()
        mRecords.addAll(recordsFilters)
        mRecords.add("添加")
        return mRecords
    }


    /**
     * Selection for group tabs is read from groupFilter, and a click goes through onGroupChange so
     * the pages of types are rebuilt.
     */
    val groupBinder by lazy {
        ZeRiHighFragment.GroupTabBinder(
            isPicker = { it == this.groupFilter },
            onPickerClick = { info -> onGroupChange(info) }
        )
    }

    /**
     * The picked type lives only in zeriTypeObserver, and a click replaces it.
     */
    val zeriTypeBinder by lazy {
        ZeRiHighFragment.ZeriPagerBinder(
            isPicker = { it == this.zeriTypeObserver.value },
            onPickerClick = { zeriType -> this.zeriTypeObserver.setValue(zeriType) }
        )
    }

    /**
     * A click toggles the option in holidayFilters, so any number of the four may be selected at
     * once.
     */
    val holidayBinder by lazy {
        ZeRiHighFragment.HolidayBinder(
            isPicker = { this.holidayFilters.contains(it) },
            onPickerClick = { holidayType ->
                if (holidayFilters.contains(holidayType)) {
                    holidayFilters.remove(holidayType)
                } else {
                    holidayFilters.add(holidayType)
                }
            }
        )
    }

    /**
     * Stores the group first so groupBinder reports it as picked, then publishes its types in
     * pages of at most twelve; a null type list publishes null.
     */
    private fun onGroupChange(groupFilter: ZeriTabInfo) {
        this.groupFilter = groupFilter
        zeriTypesObserver.setValue(groupFilter.zeriTypeList?.let { types ->
            var pageWord: MutableList<ZeriType> = arrayListOf()
            arrayListOf<List<ZeriType>>().apply {
                types.forEachIndexed { _, type ->
                    pageWord.add(type)
                    // For example, 30 types give pages of 12, 12 and 6, while 24 give exactly two
                    // pages because the final size check skips an empty remainder.
                    if (pageWord.size == 12) {
                        this.add(pageWord)
                        pageWord = arrayListOf()
                    }
                }
                if (pageWord.size > 0) {
                    this.add(pageWord)
                }
            }
        })
    }


    /**
     * Selects the first group of the chosen set before publishing the set, so the set already has
     * a picked group when observers render it; the set must hold at least one group.
     */
    fun onYiJiTabChange(isYiSelected: Boolean) {
        val options = if (isYiSelected) yiOptions else jiOptions
        onGroupChange(options[0])
        groupObserver.setValue(options)
    }

    /**
     * 生日弹窗(男女分开)
     */
    fun showMarryBirthdayDialog(view: View, isMale: Boolean) {
        // The picker opens at the stored birth date, and its result returns through
        // BirthDateListener.
        val calendar = if (isMale) maleCalendar else femaleCalendar
        // 日期选择器的类型标志
        DatePickerDialog(
            view.context, 1048560L, BirthDateListener(isMale, this)
        )
            .showAt(calendar.value)
    }

    /**
     * 起止时间弹窗(起和止共用)
     */
    fun showCalendarPickerDialog(view: View, isStart: Boolean) {
        val calendar = if (isStart) startCalendar else endCalendar
        // Start and end share this picker without the extra type flag, and DateRangeListener
        // checks and stores the result.
        DatePickerDialog(view.context, DateRangeListener(isStart, this))
            .showAt(calendar.value)
    }


    /**
     * Shown only when a FragmentManager is found for the view; the current zodiac filters are
     * preselected and the dialog result replaces them.
     */
    fun showZodiacDialog(view: View) {
        view.getFragmentManager()
            ?.let {
                ZeRiOptionDialog(
                    view.context.getString(R.string.almanac_zeri_dialog_zodiac_title),
                    zodiacFilters.value,
                    ZeRiOptionDialog.animals,
                    onPickerResult = { selectedStr ->
                        zodiacFilters.setValue(selectedStr)
                    }).showNow(it)
            }
    }

    /**
     * Same flow as the zodiac dialog, over the option list ZeRiOptionDialog.dizhi, storing the
     * result into luckHourFilters.
     */
    fun showLuckHourDialog(view: View) {
        view.getFragmentManager()
            ?.let {
                ZeRiOptionDialog(
                    getAppString(R.string.almanac_zeri_dialog_hour_title),
                    luckHourFilters.value,
                    ZeRiOptionDialog.dizhi,
                    onPickerResult = { selectedStr ->
                        luckHourFilters.setValue(selectedStr)
                    }).showNow(it)

            }

    }

    /**
     * Opens record selection with the current records preselected and at most RECORD_FILTER_MAX
     * allowed. The callback clears the filters and refills them unless the result is null, so a
     * null result leaves no records selected.
     */
    fun showRecordPicker(recordLauncher: ActivityLauncher) {
        ModuleRouter.startRecordSelection(
            recordLauncher,
            recordsFilters,
            false,
            RECORD_FILTER_MAX
        ) { records: ArrayList<RecordModel>? ->
            recordsFilters.clear()
            if (records != null) {
                recordsFilters.addAll(records)
            }
            // Republishes the records with the trailing add entry appended again.
            recordsObserver.setValue(getRecordsData())
        }
    }

}
