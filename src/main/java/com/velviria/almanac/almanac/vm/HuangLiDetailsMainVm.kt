/*
 * View model for an almanac details screen that publishes the selected day's almanac data, an
 * explanation payload and ad blocks through LiveData. loadExplain runs a GET request in an IO
 * block and posts the parsed body. loadPageData splits ad blocks into a title icon and a page
 * list. The date picker's callback builds a Calendar and passes it through onCalendarPicker, which
 * replaces almanacData. That value in turn sets the date the picker opens on next time.
 */
package com.velviria.almanac.almanac.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.almanac.datepicker.CalendarUtils
import app.almanac.datepicker.DatePickerDialog
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.almanac.bean.HuangLiExplain
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.base.view.dailog.DatePickerView
import com.velviria.almanac.coroutine.other.catchSuccess
import com.velviria.almanac.coroutine.other.notifyError
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.utils.Utils
import converter.JsonConverter
import oms.mmc.repository.dto.model.AdBlockModel
import http.HttpClient
import java.util.Calendar

class HuangLiDetailsMainVm : LoadingViewModel() {

    /**
     * Written only by onCalendarPicker in this class, and read by showDatePickerDialog to choose
     * the picker's starting date.
     */
    val almanacData = MutableLiveData<AlmanacData>()
    val explainData = MutableLiveData<HuangLiExplain>()
    val titleRightData = MutableLiveData<AdBlockModel>()
    val pageListData = MutableLiveData<List<AdBlockModel>>()
    val tabs = MutableLiveData<List<AlmanacType>>(
        listOf(
            AlmanacType.YiJi, //宜忌
            AlmanacType.ChongSha,
            AlmanacType.JiShen,
            AlmanacType.XiongSha, //吉凶神煞
            AlmanacType.HuangDao, //黄道黑道
            AlmanacType.SiZhu, //四柱
            AlmanacType.XingYunShengXiao,//星运生肖
            AlmanacType.WuXing,
            AlmanacType.ErShiBaXiu,
            AlmanacType.TaiShen,
            AlmanacType.PengZuBaiJi,
            AlmanacType.ShiErShen,
            AlmanacType.WuHou, //物候
            AlmanacType.RiLu,
            AlmanacType.LiuYao,
            AlmanacType.JinFuJing,
        )
    )

    private var mDatePickerDialog: DatePickerDialog? = null
    /**
     * Kept only so showDatePickerDialog can compare it by identity and decide whether the cached
     * dialog still belongs to the caller's context.
     */
    private var mDatePickerContext: Context? = null

    fun getTabData(index:Int): AlmanacType {
        // Clamps the index into the tab list instead of throwing on an out-of-range index; with
        // the default 16 tabs, 20 becomes 15 and -3 becomes 0.
        val safeIndex = Math.max(Math.min(index, tabs.value!!.size - 1),0)
        return tabs.value!![safeIndex]
    }

    fun loadExplain() {
        doUILaunch {
            val result = doIOResult<BaseBean<HuangLiExplain>> {
                // Headers are derived from host, method and path, so this path must stay identical
                // to the one appended to the URL below.
                val headers = HeaderBuilder.buildHeaders(
                    ApiClient.getApiHost(), HttpMethod.GET.toString(),
                    "/fees/lhl/explain"
                )
                val params = HttpParams()
                // Common headers are added on top of the built headers before the request is
                // assembled.
                headers.put(ApiClient.getCommonHeaders())
                val request = HttpClient
                    .get<BaseBean<HuangLiExplain>>(ApiClient.getBaseUrl(ApiClient.getApiHost()) + "/fees/lhl/explain")
                    .params(params)
                    .headers(headers)
                    .converter(JsonConverter(object : TypeToken<BaseBean<HuangLiExplain>>() {}.type))
                // Runs synchronously, which is acceptable because it sits inside the IO block.
                val response = request.adapt().execute()
                if (response != null && response.isSuccessful()) {
                    return@doIOResult response.body()
                }
                // A null or unsuccessful response becomes an exception, using the response's own
                // exception when it has one, so the result chain below takes its error branch
                // instead of receiving a null body.
                throw response?.getException() ?: UnknownError()
            }
            result.catchSuccess(dataConsumer { explain ->
                explain.parse()
                explainData.value = explain
            }).notifyError { }
        }
    }

    fun loadPageData() {
        ApiClient.loadAdPage("162") {
            it?.let {
                // When the page has no data, neither titleRightData nor pageListData is updated.
                val data = it.data ?: return@let
                val list = mutableListOf<AdBlockModel>()
                data.forEach { item:AdBlockModel ->
                    if (item.flag == "title_right_icon") {
                        titleRightData.value = item
                    } else {
                        list.add(item)
                    }
                }
                // Posted even when empty, so observers can clear the previous list.
                pageListData.value = list
            }
        }
    }

    fun onCalendarPicker(timeInMillis: Long) {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeInMillis
        // Uses the application context from Utils rather than any dialog context.
        almanacData.value = AlmanacHelper.getCachedAlmanacData(Utils.getContext(), calendar)
    }

    fun showDatePickerDialog(context: Context) {
        // The dialog is reused while the context stays the same, and rebuilt for a new context.
        if (mDatePickerDialog == null || mDatePickerContext !== context) {
            mDatePickerContext = context
            mDatePickerDialog =
                DatePickerDialog(context, object : DatePickerDialog.OnDateSetListener {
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

                        val cldr = CalendarUtils.buildCalendar(
                            year, month, day,
                            hour, minute, second,
                            dateType
                        )
                        // If buildCalendar returns null, the selection is ignored and almanacData
                        // keeps its current value.
                        cldr?.run {
                            onCalendarPicker(timeInMillis)

                        }
                    }
                })
        }
        val todayCalendar = almanacData.value?.solar

        // Opens on the date currently shown, or on the current time before any almanac data is
        // loaded.
        mDatePickerDialog!!.showAt((todayCalendar ?: Calendar.getInstance()))
    }
}
