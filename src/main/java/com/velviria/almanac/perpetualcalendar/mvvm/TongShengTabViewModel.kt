package com.velviria.almanac.perpetualcalendar.mvvm

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.almanac.datepicker.CalendarUtils
import app.almanac.datepicker.DatePickerDialog
import almanac.home.MonthBlockBinder
import binder.TongShengDayBinder
import binder.TongShengMonthBinder
import binder.TongShengYearBinder
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.TongShengPaiPan
import com.velviria.almanac.base.view.dailog.DatePickerView
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.utils.Utils
import converter.JsonConverter
import http.HttpClient
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The Tong Sheng tab's list: the month block, then the shown day's day, month and year pillars (the calendar engine's almanac of the day),
 * each with the chart's reading for the current record from /algorithm/v2/tongsheng/paipan.
 */
class TongShengTabViewModel : LoadingViewModel() {

    private val itemsObserver = ArrayList<Any>()

    internal var almanacData: AlmanacData = AlmanacCalculator.getFullData(Utils.getContext(), Calendar.getInstance())
    private var selectCalendar: Calendar = Calendar.getInstance()
    private var record: RecordModel? = null

    val adapter by lazy { BaseMultiTypeAdapter() }

    internal var tongShengdata: TongShengPaiPan? = null

    private val monthBinder = MonthBlockBinder.MonthBlockItem()   //日历

    internal var tongshengDayBinder = TongShengDayBinder.Item(almanacData)
    internal var tongshengMonthBinder = TongShengMonthBinder.Item(almanacData)
    internal var tongshengYearBinder = TongShengYearBinder.Item(almanacData)

    private var mDatePickerDialog: DatePickerDialog? = null

    fun loadData(record: RecordModel?) {
        updateList()
        record?.let { onRecordModelChange(it) }
    }

    /** Asks the chart of the shown day for the record; a failed answer keeps the rows shown. */
    private fun loadTongShengData() {
        val recordModel = record ?: return
        val day = selectCalendar.clone() as Calendar
        doUILaunch {
            val loadResult = doIOResult {
                val httpParams = HttpParams()
                httpParams.put("name", recordModel.name)
                // The stored birthday is 14 digits; the chart is asked with 12, dropping the seconds.
                val birthday = recordModel.birthday?.let {
                    runCatching { SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(it) }.getOrNull()
                }?.let { SimpleDateFormat("yyyyMMddHHmm", Locale.US).format(it) }
                httpParams.put("birthday", birthday)
                httpParams.put("gender", recordModel.gender)
                httpParams.put("time", SimpleDateFormat("yyyyMMddHHmm", Locale.US).format(day.time))
                httpParams.put("year", day.get(Calendar.YEAR))
                val request = HttpClient.get<TongShengPaiPan>(ApiClient.getBaseUrl(ApiClient.getHost()) + "/algorithm/v2/tongsheng/paipan")
                    .params(httpParams)
                    .headers(ApiClient.getCommonHeaders())
                request.converter(JsonConverter<TongShengPaiPan>(object : TypeToken<TongShengPaiPan>() {}.type))
                val response = request.adapt().execute()
                if (response != null && response.isSuccessful) response.body()
                else throw IllegalStateException("tongsheng chart not loaded", response?.exception)
            }
            loadResult.onCheckSuccess {
                // An answer for a day no longer shown is dropped.
                if (day.timeInMillis != selectCalendar.timeInMillis) return@onCheckSuccess
                tongShengdata = it
                tongshengDayBinder = TongShengDayBinder.Item(almanacData, it)
                tongshengMonthBinder = TongShengMonthBinder.Item(almanacData, it)
                tongshengYearBinder = TongShengYearBinder.Item(almanacData, it)
                updateList()
            }.onCheckError { }
        }
    }

    /** The list refreshes at once with the current rows and again when the record's chart arrives. */
    fun onRecordModelChange(archives: RecordModel) {
        record = archives
        loadTongShengData()
        updateList()
    }

    fun onUpdateCalendar(calendar: Calendar) {
        if (calendar.timeInMillis == selectCalendar.timeInMillis && tongShengdata != null) return
        selectCalendar = calendar
        almanacData = AlmanacCalculator.getFullData(Utils.getContext(), calendar)
        tongShengdata = null
        tongshengDayBinder = TongShengDayBinder.Item(almanacData)
        tongshengMonthBinder = TongShengMonthBinder.Item(almanacData)
        tongshengYearBinder = TongShengYearBinder.Item(almanacData)
        updateList()
        loadTongShengData()
    }

    class DateSetListener(val onDatePicker: (calendar: Calendar) -> Unit) : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(
            view: DatePickerView?, year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Int,
            dateType: String?
        ) {
            CalendarUtils.buildCalendar(year, month, day, hour, minute, second, dateType)?.let(onDatePicker)
        }
    }

    fun showDatePickerDialog(context: Context, onDatePicker: (calendar: Calendar) -> Unit) {
        if (mDatePickerDialog == null) {
            mDatePickerDialog = DatePickerDialog(context, DateSetListener(onDatePicker))
        }
        mDatePickerDialog?.showAt(selectCalendar)
    }

    fun updateList() {
        itemsObserver.clear()
        itemsObserver.add(monthBinder)
        itemsObserver.add(tongshengDayBinder)
        itemsObserver.add(tongshengMonthBinder)
        itemsObserver.add(tongshengYearBinder)
        Handler(Looper.getMainLooper()).post {
            adapter.resetNotify(itemsObserver)
        }
    }
}
