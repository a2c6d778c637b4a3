/*
 * Loads a weekly fortune reading for a birth record, turns it into list items for display, then
 * adds week tags to the chart item from a second request. requestWeekYunShi runs a GET off the UI
 * thread. It takes the "data" string from the JSON reply, decrypts it and parses it. On success it
 * rebuilds weekList and only then starts requestWeekTag. requestWeekTag sets weekContentList
 * whether the tag call succeeds, returns nothing or fails. weekList and charItem are shared state
 * between the two calls, and generateWeekList separately builds Monday-to-Sunday ranges for a week
 * picker.
 */
package com.velviria.almanac.fate.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.HeaderBuilder
import com.talvavan.pay.model.RecordModel
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.GetRequest
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.YunShiData
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.base.util.ApiRequests
import com.velviria.almanac.coroutine.other.catchSuccess
import com.velviria.almanac.coroutine.other.notifyError
import com.velviria.almanac.expansion.formatDateLocale
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.expansion.reformatDate
import com.velviria.almanac.fate.adapter.WeekPickAdapter
import com.velviria.almanac.fate.bean.FateWeekTag
import com.velviria.almanac.fate.bean.FateWeekTagList
import com.velviria.almanac.fate.holder.week.FateWeekYunHolder
import com.velviria.almanac.fate.holder.week.WeekChartHolder
import com.velviria.almanac.util.RemoteConfig
import com.velviria.almanac.util.res.GsonUtils
import network.executeRequest
import http.HttpClient
import java.util.Calendar

class BaziWeekViewModel : BaseBaziViewModel() {
    /**
     * Set only from requestWeekTag, and it is always given the weekList instance itself.
     */
    val weekContentList = MutableLiveData<List<Any>>()
    /**
     * Holds the chart item at index 0 and the tips item at index 1 when the reply has week data,
     * and is empty otherwise.
     */
    val weekList = mutableListOf<Any>()

    /**
     * Keeps the chart item that sits in weekList so the tag request can set its tagList later. It
     * is reset to null at the start of each week load.
     */
    var charItem: WeekChartHolder.WeekChartItem? = null

    fun requestWeekYunShi(mRecordModel: RecordModel?, date: Calendar) {
        val birthData = mRecordModel?.birthday.orEmpty()
        // The record birthday is read as yyyyMMddHHmm and sent as yyyy-MM-dd HH:mm:ss. A null
        // record passes an empty string to reformatDate.
        val birthDay = birthData.reformatDate("yyyyMMddHHmm", "yyyy-MM-dd HH:mm:ss")
        // Gender is sent as 1 for male and as 0 otherwise, including for a null record.
        val gender = if (mRecordModel?.isMale == true) 1 else 0

        doUILaunch {
            doIOResult {
                val apiName: String = "/algorithm/v1/newyunshi"
                val mHeaders: HttpHeaders = HeaderBuilder.build(
                    ApiClient.getApiHost(),
                    HttpMethod.GET.toString(),
                    apiName
                )
                val params = HttpParams()
                params.put("name", mRecordModel?.name)
                params.put("gender", gender.toString())
                params.put("birthday", birthDay)
                params.put("processTime", date.time.formatDateLocale("yyyy-MM-dd HH:mm:ss"))
                // The home place is a fixed value, not taken from the record.
                params.put("homePlace", "北京市-北京市-北京市")
                params.put("optionalList", 1)
                val getUrl = ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + apiName
                val url = getUrl.toString()
                val request: GetRequest<String> = HttpClient.get(url)
                var responseStr: String? = request.executeRequest(params, mHeaders, 2)
                // The reply's data field holds an encrypted string, so the steps must run in this
                // order: parse, extract, decrypt, then deserialize.
                responseStr = JsonParser()
                    .parse(responseStr)
                    .asJsonObject.get("data")
                    .asString
                responseStr = StringExt.decrypt(responseStr)
                val detBean: BaseBean<YunShiData>? = Gson().fromJson(responseStr,
                    object : TypeToken<BaseBean<YunShiData>>() {}.type)

                // A null parse result becomes an empty BaseBean, so catchSuccess still gets a
                // non-null value with no week.
                detBean ?: BaseBean()
            }.catchSuccess {
                // Clearing both first stops the previous week's items and chart from staying when
                // the new reply has no week.
                weekList.clear()
                charItem = null
                it.data?.week?.let { week ->
                    weekList.add(
                        (WeekChartHolder.WeekChartItem(week, date).apply {
                            charItem = this
                        })//图表
                    )
                    weekList.add(FateWeekYunHolder.WeekItem(week, date))//运势贴士
                }
                // The tag request starts only after weekList is filled, because its success path
                // overwrites index 0 with charItem.
                requestWeekTag(mRecordModel, date)
                // Success is reported without waiting for the tag request to finish.
                loadingSuccess()
            }?.notifyError {
                // On failure weekList keeps its earlier contents and no tag request is made.
                loadingError()
            }
        }
    }

    private fun requestWeekTag(mRecordModel: RecordModel?, calendar: Calendar) {
        doUILaunch {
            doIOResult {
                val apiName: String = "/algorithm/meiriyiwen/zhounewyunshi"
                val mHeaders: HttpHeaders = HeaderBuilder.build(
                    ApiClient.getApiHost(),
                    HttpMethod.GET.toString(),
                    apiName
                )
                // Unlike the week request, this one also adds the headers from ApiRequests.
                mHeaders.put(ApiRequests.buildHeaders())
                val params = HttpParams()

                // time is sent in whole seconds, for example 1735689600000 ms becomes 1735689600.
                params.put("time", (calendar.timeInMillis / 1000).toString())
                params.put("name", mRecordModel?.name)
                // Here the birthday is parsed as yyyyMMddHHmmss, with seconds, unlike the week
                // request. A null record sends a null value.
                params.put("birthday", mRecordModel?.birthday?.parseDate("yyyyMMddHHmmss")?.formatDateLocale("yyyy-MM-dd HH:mm:ss"))
                params.put("gender", if (mRecordModel?.isMale == true) 1 else 0)

                val getUrl = ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + apiName
                val url = getUrl.toString()
                val request: GetRequest<String> = HttpClient.get(url)
                var responseStr: String? = request.executeRequest(params, mHeaders, 2)
                responseStr = JsonParser()
                    .parse(responseStr)
                    .asJsonObject.get("data")
                    .asString
                responseStr = StringExt.decrypt(responseStr)
                GsonUtils.fromJson<List<FateWeekTag>>(responseStr, object : TypeToken<List<FateWeekTag>>() {}.type)
            }.catchSuccess {
                // Tags are attached only when the list is non-empty and a chart item exists. In
                // that case index 0 holds charItem, because requestWeekYunShi adds it first.
                if (it.isNotEmpty() && charItem != null) {
                    charItem?.apply { tagList = FateWeekTagList(it) }
                    weekList[0] = charItem!!
                    weekContentList.value = weekList
                } else {
                    // Each outcome publishes weekList, so the view gets the week items even
                    // without tags.
                    weekContentList.value = weekList
                }
            }?.notifyError {
                weekContentList.value = weekList
            }
        }
    }

    //region 辅助生产方法
    fun generateWeekList(mRecordModel: RecordModel?): List<WeekPickAdapter.WeekRange> {
        val weeks = mutableListOf<WeekPickAdapter.WeekRange>()
        // The newest week is anchored at 31 January of the year after the unlock year. For
        // example, an unlock year of 2025 gives 31 January 2026.
        val unlockYear = RemoteConfig.getBaziUnlockDate()
        val today = Calendar.getInstance().apply {
            set(Calendar.YEAR, unlockYear + 1)
            set(Calendar.MONTH, Calendar.JANUARY)
            set(Calendar.DAY_OF_MONTH, 31)
        }
        // Lower bound: weeks are produced only while their Sunday is after 1 January 2025.
        val mDate = Calendar.getInstance().apply {
            set(Calendar.YEAR, 2025)
            set(Calendar.MONTH, Calendar.JANUARY)
            set(Calendar.DAY_OF_MONTH, 1)
        }
        // With Monday as the first day, setting Sunday moves to the Sunday that ends the anchor's
        // week. For example, 31 Jan 2026 is a Saturday, so the result is 1 Feb 2026 at midnight.
        val calendar = Calendar.getInstance().apply {
            timeInMillis = today.timeInMillis
            firstDayOfWeek = Calendar.MONDAY
            // 定位到本周（以周一为首日）的周日
            set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }

        // 逐周向前生成，每项为（周一，周日）
        while (calendar.after(mDate)) {
            weeks.add(
                WeekPickAdapter.WeekRange(
                    Calendar.getInstance().apply {
                        timeInMillis = calendar.timeInMillis
                        // The start of each range is the Monday, six days before the Sunday.
                        add(Calendar.DAY_OF_MONTH, -6)
                    },
                    Calendar.getInstance().apply {
                        timeInMillis = calendar.timeInMillis
                    },
                )
            )
            // Steps back to the previous week's Sunday.
            calendar.add(Calendar.DAY_OF_MONTH, -7)
        }

        // Weeks are built newest first, so reversing them puts the ranges in ascending date order.
        weeks.reverse()
        return weeks
    }
    //endregion

}
