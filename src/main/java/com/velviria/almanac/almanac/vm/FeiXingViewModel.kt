/*
 * Assembles the item list for the FeiXing screen from three separately loaded sources: the almanac
 * and FeiXing calculation for a chosen date, an ad page block list, and an explain payload fetched
 * over HTTP. Each loader stores its result in a private field and then calls updateItems, which
 * rebuilds itemListData from whichever fields are set, so the loaders can finish in any order. The
 * mode read at construction is baked into each FeiXingData, so changing it means recomputing.
 */
package com.velviria.almanac.almanac.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import account.VipManager
import app.almanac.datepicker.CalendarUtils
import app.almanac.datepicker.DatePickerDialog
import app.util3.KvStore
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.base.Request
import com.talvavan.pay.http.HeaderBuilder
import com.velviria.almanac.almanac.bean.HuangLiExplain
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.algorithmic.FeiXingHelper
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.FeiXingData
import com.velviria.almanac.base.view.dailog.DatePickerView
import com.velviria.almanac.coroutine.other.catchSuccess
import com.velviria.almanac.coroutine.other.notifyError
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.setting.FeiXingMode
import com.velviria.almanac.setting.modeOrDefault
import com.velviria.almanac.utils.Utils
import converter.JsonConverter
import kotlinx.coroutines.suspendCancellableCoroutine
import oms.mmc.repository.dto.model.AdBlockModel
import config.AlmanacConfig
import http.HttpClient
import service.ServiceLocator
import java.util.Calendar
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 飞星ViewModel
 *
 */
class FeiXingViewModel : LoadingViewModel() {

    val almanacData = MutableLiveData<AlmanacData>()

    val itemListData = MutableLiveData<List<Any>>()

    /**
     * Latest result of each loader; while one is still null, updateItems simply leaves its items
     * out.
     */
    private var explainData: HuangLiExplain? = null
    private var feixingData: FeiXingData? = null
    private var pageListData: List<AdBlockModel>? = null
    private var feixingMode: FeiXingMode

    init {
        val mode = KvStore.getString("FEIXING_MODE").modeOrDefault()
        // A stored mode marked isVip is downgraded for non-VIP users, e.g. a VIP-only mode with
        // VipManager.isVip() false starts as TraditionalMode.
        feixingMode = if (mode.isVip && !VipManager.isVip()) FeiXingMode.TraditionalMode else mode
    }

    fun loadExplain() {
        doUILaunch {
            doIOResult {
                val headerMap = HeaderBuilder.build(ApiClient.getApiHost(), HttpMethod.GET.toString(), "/fees/lhl/explain")
                val httpParams = HttpParams()
                headerMap.put(ApiClient.getCommonHeaders())

                val url = "${ApiClient.getBaseUrl(ApiClient.getApiHost())}/fees/lhl/explain"
                val httpRequest: Request<BaseBean<HuangLiExplain>, *> = HttpClient.get(url)
                // The blocking execute runs inside the coroutine body and resumes it once: with
                // the parsed body on success, otherwise with the response error, or with
                // UnknownError when there is no response or no error.
                suspendCancellableCoroutine { continuation ->
                    val token = object : TypeToken<BaseBean<HuangLiExplain>>() {}
                    httpRequest.params(httpParams)
                    httpRequest.headers(headerMap)
                    httpRequest.converter(JsonConverter(token.type))
                    val response = httpRequest.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        continuation.resume(response.body())
                    } else {
                        continuation.resumeWithException(response?.error() ?: UnknownError())
                    }
                }

            }.catchSuccess(dataConsumer {
                // parse is called before the bean is stored, so updateItems only ever sees parsed
                // explain data.
                it.parse()
                explainData = it
                updateItems()
            })?.notifyError {
                // failure needs no extra handling here
            }
        }
    }

    fun loadPageData() {

        // A null model leaves the previous page list untouched, while a model with null data
        // replaces it with an empty list.
        ApiClient.loadAdPage("282") { model ->
            model ?: return@loadAdPage
            val temp = mutableListOf<AdBlockModel>()
            model.data?.let {
                temp.addAll(it)
            }
            pageListData = temp
            updateItems()
        }
    }

    fun onCalendarPicker(time: Long) {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        val data = AlmanacHelper.getAlmanacData(Utils.getContext(), calendar)
        almanacData.value = data

        val fxHelper = FeiXingHelper.getInstance(Utils.getContext())
        val lunarDigits = fxHelper.getLunarDigits(data.lunar)
        // Each of the first two lunar digit values is split into its decimal characters, e.g. 123
        // gives [1, 2, 3]; a non-digit character such as a minus sign becomes 0, so -5 gives [0,
        // 5].
        val yearDigits = lunarDigits[0].toString().map {
            it.toString().toIntOrNull() ?: 0
        }
        val monthDigits = lunarDigits[1].toString().map {
            it.toString().toIntOrNull() ?: 0
        }
        // The nested feixing rows are flattened row by row into one list, and a null feixing
        // yields an empty list; the grid below is flattened the same way.
        val jxgj = mutableListOf<Int>()
        data.feixing?.forEach {
            it.forEach { data -> jxgj.add(data) }
        }
        val fxGrid = fxHelper.getFeiXingGrid(data.solar, true)
        val fxListGrid = mutableListOf<Int>()
        fxGrid.forEach {
            it.forEach { data -> fxListGrid.add(data) }
        }
        val fxFly = fxHelper.getFeiXingYMDH(data, true)

        // The current feixingMode is captured here, which is why onModeChange has to rebuild this
        // object.
        feixingData = FeiXingData(feixingMode, data.solar, yearDigits, monthDigits, jxgj, fxListGrid, fxFly)

        updateItems()
    }

    fun onModeChange(mode: FeiXingMode) {
        feixingMode = mode
        // Recomputes for the date already shown, or for now when nothing has been computed yet.
        val calendar = feixingData?.calendar ?: Calendar.getInstance()
        onCalendarPicker(calendar.timeInMillis)
    }

    private var mDatePickerDialog: DatePickerDialog? = null
    private var mDatePickerContext: Context? = null

    fun showDatePickerDialog(context: Context) {
        // The dialog is reused while the same context is passed in, and rebuilt for a new one.
        if (mDatePickerDialog == null || mDatePickerContext !== context) {
            mDatePickerContext = context
            mDatePickerDialog = DatePickerDialog(context, object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(
                    view: DatePickerView?,
                    year: Int,
                    month: Int,
                    day: Int,
                    hour: Int,
                    minute: Int,
                    second: Int,
                    dateType: String?
                ) {
                    val cal = CalendarUtils.buildCalendar(year, month, day, hour, minute, second, dateType)
                    // buildCalendar can return null, in which case the pick is ignored.
                    if (cal != null) {
                        onCalendarPicker(cal.timeInMillis)
                    }
                }
            })
        }
        val data = almanacData.value
        // The dialog opens on the date currently shown, falling back to now before the first pick.
        val calendar = data?.solar ?: Calendar.getInstance()
        mDatePickerDialog!!.showAt(calendar)
    }

    /**
     * Items are ordered FeiXing data, almanac data, enabled page blocks, then the explain sections
     * gyfx, gyjg and jxgj. Because it sets a LiveData value, it must run on the main thread.
     */
    fun updateItems() {

        val tempDataList = mutableListOf<Any>()

        feixingData?.let {
            tempDataList.add(it)
        }

        almanacData.value?.let {
            tempDataList.add(it)
        }

        // Each page block is shown unless its flag maps to a disabled config switch; unknown flags
        // and a missing config both count as enabled.
        pageListData?.let {
            it.forEach { pageBean ->
                // 检查开关
                val enable = ServiceLocator.getInstance()?.getAlmanacConfig()?.let { config: AlmanacConfig ->
                    when (pageBean.flag) {
                        "feixing_chart_year" -> config.isChartYearEnabled()
                        "feixing_chart_month" -> config.isChartMonthEnabled()
                        "feixing_chart_day" -> config.isChartDayEnabled()
                        "feixing_chart_hour" -> config.isChartHourEnabled()
                        "feixing_layout" -> config.isLayoutEnabled()
                        "feixing_sanyuan" -> config.isSanyuanEnabled()
                        "feixing_course" -> config.isCourseEnabled()
                        else -> true
                    }
                } ?: true
                if (enable) {
                    tempDataList.add(pageBean)
                }
            }
        }

        // 检查开关
        val config: AlmanacConfig? = ServiceLocator.getInstance()?.getAlmanacConfig()
        val data = explainData

        // Unlike page blocks, a missing config hides all three explain sections, and each section
        // also needs its own switch on.
        if (config != null && data != null) {
            data.gyfx?.let { if (config.isGyfxEnabled()) tempDataList.add(it) }
            data.gyjg?.let { if (config.isGyjgEnabled()) tempDataList.add(it) }
            data.jxgj?.let { if (config.isJxgjEnabled()) tempDataList.add(it) }
        }

        itemListData.value = tempDataList
    }
}
