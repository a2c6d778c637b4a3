/*
 * Loads a month's fortune content for a birth record from two server endpoints and publishes it as
 * a list of holder items through monthContentList. requestMonthYunShi fetches the general month
 * reading, refills monthList with three items built from its month data, then calls
 * requestJingSuanYunShi, which puts a chart item and possibly one question item at the front
 * before publishing. Both requests share monthList, so the second has to run after the first has
 * cleared and filled it. Each response carries an encrypted string under "data" that is decrypted
 * and then parsed with Gson. generateMonthList separately builds the list of month start dates.
 */
package com.velviria.almanac.fate.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.HeaderBuilder
import com.talvavan.pay.model.RecordModel
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.MonthData
import com.velviria.almanac.base.bean.YunShiData
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.base.ext.formatCalendar
import com.velviria.almanac.base.util.ApiRequests
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.expansion.formatDateLocale
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.expansion.reformatDate
import com.velviria.almanac.fate.bean.JingSuanMonthBean
import com.velviria.almanac.fate.holder.month.FateMonthQuestionHolder
import com.velviria.almanac.fate.holder.month.FateMonthYunListHolder
import com.velviria.almanac.fate.holder.month.MonthChartHolder
import com.velviria.almanac.fate.holder.month.MonthSpecialHolder
import com.velviria.almanac.fate.holder.month.MonthYunHolder
import com.velviria.almanac.util.RemoteConfig
import com.velviria.almanac.util.res.GsonUtils
import http.HttpClient
import network.executeRequest
import java.util.Calendar

class BaziMonthViewModel : BaseBaziViewModel() {

    /**
     * Posts monthList itself, so observers receive the same mutable list instance on every update.
     */
    val monthContentList = MutableLiveData<List<Any>>()

    /**
     * Cleared and filled by requestMonthYunShi, then extended at the front by
     * requestJingSuanYunShi.
     */
    private val monthList = mutableListOf<Any>()

    fun requestJingSuanYunShi(model: RecordModel?, date: Calendar, monthData: MonthData?) {
        doUILaunch {
            doIOResult {
                val headers = HeaderBuilder.build(ApiClient.getApiHost(), HttpMethod.GET.toString(), "/algorithm/v2/bzdjp/liuyueyunshi")
                headers.put(ApiRequests.buildHeaders())
                val params = HttpParams().apply {
                    put("name", model?.name)
                    // The stored birthday is read as yyyyMMddHHmmss and sent as yyyyMMddHHmm; a
                    // null record leaves the value null.
                    put("birthday", model?.birthday?.parseDate("yyyyMMddHHmmss")?.formatDateLocale("yyyyMMddHHmm"))
                    put("gender", model?.gender)
                    put("mmc_lang", ApiRequests.getLanguageCode())
                    put("time", date.formatCalendar("yyyyMMddHHmm"))
                }
                val request = HttpClient.get<String>(ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + "/algorithm/v2/bzdjp/liuyueyunshi")
                val response = request.executeRequest(params, headers, 2)
                val data = JsonParser().parse(response).asJsonObject.get("data")
                // Decrypting the "data" string gives the JSON text that is mapped to
                // JingSuanMonthBean.
                val dataJson = StringExt.decrypt(data.asString)
                return@doIOResult GsonUtils.fromJson<JingSuanMonthBean>(dataJson, object : TypeToken<JingSuanMonthBean>() {}.type)
            }.onCheckSuccess { data ->
                monthList.add(0, MonthChartHolder.MonthChartItem(monthData, data.month, date))
                // Only the first question is used; inserting it at index 1 keeps the chart at
                // index 0 and pushes the month reading items down.
                if (data.month?.questions?.isNotEmpty() == true) {
                    monthList.add(1, FateMonthQuestionHolder.MonthQuestionItem(data.month?.questions!![0], date))
                }
                monthContentList.value = monthList
                loadingSuccess()
            }?.onCheckError {
                // On failure the items from the month reading are still published, so the page
                // loads without the chart instead of showing an error.
                monthContentList.value = monthList
                loadingSuccess()
            }
        }
    }

    /**
     * 生成月份列表
     *
     * @param record user model
     * @return 月份列表的年月
     */
    fun generateMonthList(record: RecordModel?): List<Calendar> {
        // Starts at 1 January 2025 and steps one month at a time while before 31 December of
        // endYear + 1. With endYear 2025 this gives 24 entries, January 2025 through December
        // 2026.
        val yearCalendar = mutableListOf<Calendar>()
        val endYear = RemoteConfig.getBaziEndYear()
        val endCalendar = Calendar.getInstance().apply {
            set(Calendar.YEAR, endYear + 1)
            set(Calendar.MONTH, 11)
            set(Calendar.DAY_OF_MONTH, 31)
        }
        val currentCalendar = Calendar.getInstance().apply {
            set(Calendar.YEAR, 2025)
            set(Calendar.MONTH, 0)
            set(Calendar.DAY_OF_MONTH, 1)
        }
        var calendar = Calendar.getInstance().apply {
            timeInMillis = currentCalendar.timeInMillis
        }
        while (calendar.before(endCalendar)) {
            // A copy is stored because calendar is changed on each step; adding calendar itself
            // would fill the list with one object.
            val temp = Calendar.getInstance().apply {
                timeInMillis = calendar.timeInMillis
            }
            yearCalendar.add(temp)
            // 增加一个月
            calendar.add(Calendar.MONTH, 1)
        }
        return yearCalendar
    }


    fun requestMonthYunShi(user: RecordModel?, date: Calendar) {
        // A null record gives an empty birthday string before it is reformatted from yyyyMMddHHmm.
        val birthdayString = user?.birthday.orEmpty()
        val birthdayFateStr = birthdayString.reformatDate("yyyyMMddHHmm", "yyyy-MM-dd HH:mm:ss")
        // Gender is 1 only when isMale is true; a null user also gives 0.
        val gender = if (user?.isMale == true) 1 else 0
        doUILaunch {
            doIOResult {
                val headers = HeaderBuilder.build(ApiClient.getApiHost(), HttpMethod.GET.toString(), "/algorithm/v1/newyunshi")
                val params = HttpParams().apply {
                    put("name", user?.name)
                    put("gender", gender.toString())
                    put("birthday", birthdayFateStr)
                    put("processTime", date.time.formatDateLocale("yyyy-MM-dd HH:mm:ss"))
                    put("homePlace", "北京市-北京市-北京市")
                    put("optionalList", 2)
                }
                val request = HttpClient.get<String>(ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + "/algorithm/v1/newyunshi")
                val response = request.executeRequest(params, headers, 2)
                val data = JsonParser().parse(response).asJsonObject.get("data")
                val dataJson = StringExt.decrypt(data.asString)
                val baseBean = Gson().fromJson<BaseBean<YunShiData>>(dataJson, object : TypeToken<BaseBean<YunShiData>>() {}.type)
                // A null parse result is replaced with an empty BaseBean, so the success block
                // does not receive null.
                return@doIOResult baseBean ?: BaseBean<YunShiData>()
            }.onCheckSuccess {
                // Clearing here drops items from a previously shown date before the new month's
                // items are added.
                monthList.clear()
                it.data?.month?.let { month ->
                    monthList.add(MonthYunHolder.MonthYunItem(month))
                    monthList.add(MonthSpecialHolder.MonthSpecialItem(month))
                    monthList.add(FateMonthYunListHolder.MonthYunItem(month))
                }
                // The second request starts only after this one succeeds, and it reuses this month
                // data for its chart item.
                requestJingSuanYunShi(user, date, it.data?.month)
            }?.onCheckError {
                // A failed month reading shows the error state, and the second request is never
                // made.
                loadingError()
            }
        }
    }

}
