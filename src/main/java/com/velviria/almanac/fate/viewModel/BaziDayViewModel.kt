/*
 * Loads one day's reading and that day's questions for a record, in two requests made one after
 * the other, and publishes the rows in dayContentList. requestDayYunShi fetches the reading, turns
 * it into rows with dayItems and passes them to requestQuestion. requestQuestion appends the
 * question row when there are questions, then publishes the list. A failure of the first request
 * ends in loadingError with nothing published, while a failure of the second still publishes the
 * reading rows. generateDayList builds the days the picker offers.
 */
package com.velviria.almanac.fate.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.talvavan.pay.http.HeaderBuilder
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.YunShiData
import com.velviria.almanac.base.bean.YunshiToday
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.base.ext.formatCalendar
import com.velviria.almanac.base.util.ApiRequests
import com.velviria.almanac.coroutine.other.catchSuccess
import com.velviria.almanac.coroutine.other.notifyError
import com.velviria.almanac.expansion.formatDateLocale
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.expansion.reformatDate
import com.velviria.almanac.fate.bean.JingSuanDayBean
import com.velviria.almanac.fate.bean.Today
import com.velviria.almanac.fate.holder.today.DayChartHolder
import com.velviria.almanac.fate.holder.today.DayTagHolder
import com.velviria.almanac.fate.holder.today.DayYunHolder
import com.velviria.almanac.fate.holder.today.FateDayShiChenHolder
import com.velviria.almanac.fate.holder.today.FateQuestionHolder
import com.velviria.almanac.util.RemoteConfig
import com.velviria.almanac.util.res.GsonUtils
import http.HttpClient
import network.executeRequest
import java.util.Calendar

/**
 * The day tab of the Bazi hub: the picked day's reading (chart, fortune guide, double hours, tag) and its questions,
 * for the record's birth data, and the days the picker offers.
 */
open class BaziDayViewModel : BaseBaziViewModel() {
    /**
     * Only requestQuestion sets this. It holds the reading rows followed by at most one question
     * row.
     */
    val dayContentList = MutableLiveData<List<Any>>()

    /**
     * The date is sent as processTime here and as time in the question request. The question
     * request starts only from this request's success.
     */
    fun requestDayYunShi(user: RecordModel?, date: Calendar) {
        // A null user or birthday passes an empty string to reformatDate. The stored birthday is
        // read as yyyyMMddHHmm and sent as yyyy-MM-dd HH:mm:ss.
        val birthday = reformatDate(user?.birthday ?: "", "yyyyMMddHHmm", "yyyy-MM-dd HH:mm:ss")
        // This is 1 only when the user is known and isMale is true; a null user or a false flag
        // gives 0.
        val gender = if (user?.isMale == true) 1 else 0
        doUILaunch {
            doIOResult {
                // The headers are built for the same host, method and path as the URL below, so
                // the two must change together.
                val headers = HeaderBuilder.build(ApiClient.getApiHost(), HttpMethod.GET.toString(), "/algorithm/v1/newyunshi")
                val params = HttpParams().apply {
                    put("name", user?.name)
                    put("gender", gender.toString())
                    put("birthday", birthday)
                    put("processTime", date.time.formatDateLocale("yyyy-MM-dd HH:mm:ss"))
                    // homePlace is a fixed value, not one taken from the record.
                    put("homePlace", "北京市-北京市-北京市")
                    put("optionalList", 0)
                }
                val url = ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + "/algorithm/v1/newyunshi"
                val response = HttpClient.get<String>(url).executeRequest(params, headers, 2)
                // The response's data field holds an encrypted string, which is decrypted before
                // it is parsed as JSON.
                val json = StringExt.decrypt(JsonParser().parse(response).asJsonObject.get("data").asString)
                // Gson returns null for empty input, and then an empty BaseBean is used, so no
                // reading rows are added.
                Gson().fromJson<BaseBean<YunShiData>>(json, object : TypeToken<BaseBean<YunShiData>>() {}.type) ?: BaseBean()
            }.catchSuccess { model: BaseBean<YunShiData> ->
                val items = mutableListOf<Any>()
                // If data or today is missing, items stays empty and the question request still
                // runs.
                model.data?.today?.also { day -> items.addAll(dayItems(day, date)) }
                // the day's questions follow the reading; the list shows once they are in, or without them
                requestQuestion(user, date, items)
            }?.notifyError {
                // Only this failure reports an error, and no list is published.
                loadingError()
            }
        }
    }

    /**
     * items holds the reading rows; it is appended to in place and then published.
     */
    private fun requestQuestion(user: RecordModel?, date: Calendar, items: MutableList<Any>) {
        doUILaunch {
            doIOResult {
                val headers = HeaderBuilder.build(ApiClient.getApiHost(), HttpMethod.GET.toString(), "/algorithm/v2/bzdjp/meiriyunshi")
                // This request adds the shared API headers on top of the built ones, which the
                // reading request does not.
                headers.put(ApiRequests.buildHeaders())
                val params = HttpParams().apply {
                    put("name", user?.name)
                    put("time", date.formatCalendar("yyyyMMddHHmm"))
                    // Here the birthday is parsed as yyyyMMddHHmmss and sent as yyyyMMddHHmm; a
                    // null user sends null.
                    put("birthday", user?.birthday?.parseDate("yyyyMMddHHmmss")?.formatDateLocale("yyyyMMddHHmm"))
                    put("gender", user?.gender)
                    put("mmc_lang", ApiRequests.getLanguageCode())
                    // type is always sent as today, and the chosen day travels in time.
                    put("type", "today")
                }
                val url = ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + "/algorithm/v2/bzdjp/meiriyunshi"
                val response = HttpClient.get<String>(url).executeRequest(params, headers, 2)
                val json = StringExt.decrypt(JsonParser().parse(response).asJsonObject.get("data").asString)
                GsonUtils.fromJson<JingSuanDayBean>(json, object : TypeToken<JingSuanDayBean>() {}.type)
            }.catchSuccess { model: JingSuanDayBean ->
                if (model.today?.questions?.isNotEmpty() == true) {
                    // This runs only when today has a non-empty questions list, so today is not
                    // null here. For example, a day without double hours gives chart, fortune
                    // guide and tag, and the questions make four rows.
                    items += questionItem(model.today!!, date)
                }
                // value is LiveData.setValue, which LiveData allows only on the main thread.
                dayContentList.value = items
                loadingSuccess()
            }?.notifyError {
                // A failed question request still shows the reading rows and counts as a
                // successful load. If the reading had no day either, an empty list is published.
                dayContentList.value = items
                loadingSuccess()
            }
        }
    }

    /** The rows of the day's reading: chart, fortune guide, double hours (when the day has them), tag. */
    protected open fun dayItems(day: YunshiToday, date: Calendar): List<Any> = listOfNotNull(
        DayChartHolder.DayChartItem(day, date),
        DayYunHolder.DayYunItem(day, date),
        day.new_figures?.let { FateDayShiChenHolder.ShiChenItem(it, date) },
        DayTagHolder.DayTagItem(day, date)
    )

    /** The row of the day's questions. */
    protected open fun questionItem(today: Today, date: Calendar): Any = FateQuestionHolder.QuestionItem(today, date)

    /** The days of the picker: from 1 January 2025 to the last day of the last year that can be unlocked. */
    fun generateDayList(): List<Calendar> {
        val days = mutableListOf<Calendar>()
        // set changes only the year, month and day, so every entry keeps the time of day at which
        // the list was built.
        val day = Calendar.getInstance().apply { set(2025, Calendar.JANUARY, 1) }
        // This value is compared with Calendar.YEAR below, so it is read as a year. Every day up
        // to the end of that year is listed, and a year before the start year gives an empty list.
        val end = RemoteConfig.getBaziUnlockDate()
        while (day.get(Calendar.YEAR) <= end) {
            // add changes the same Calendar in place, so each entry is a clone. Without the clone,
            // every element would be one object, left on the first day past the range.
            days += day.clone() as Calendar
            day.add(Calendar.DATE, 1)
        }
        return days
    }
}
