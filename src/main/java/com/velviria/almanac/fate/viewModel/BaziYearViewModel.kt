package com.velviria.almanac.fate.viewModel

import androidx.core.util.Consumer
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.HeaderBuilder
import com.talvavan.pay.model.RecordModel
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.GetRequest
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.base.util.ApiRequests
import com.velviria.almanac.coroutine.other.catchSuccess
import com.velviria.almanac.coroutine.other.notifyError
import com.velviria.almanac.expansion.formatDateLocale
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.fate.bean.LiuNianData
import com.velviria.almanac.fate.holder.liuNian.LiuNianYearHolder
import com.velviria.almanac.util.RemoteConfig
import com.velviria.almanac.util.res.GsonUtils
import account.RecordModelCache
import network.executeRequest
import http.HttpClient
import java.util.Calendar

class BaziYearViewModel : BaseBaziViewModel() {
    /**
     * Holds the rows for the screen: a year header item followed by the parsed data. Every failed
     * request sets it to an empty list.
     */
    var mContentList = MutableLiveData<List<Any>>(mutableListOf())
    fun generateYearList(recordModel: RecordModel?): List<Calendar> {
        val yearList = mutableListOf<Calendar>()
        val monthEnd = 5 //五月
        // The last year is the remotely configured unlock year plus 5; for example, 2024 gives
        // 2029.
        val yearEnd = RemoteConfig.getBaziUnlockDate() + 5 //到多少年
        val end = Calendar.getInstance().apply {
            set(Calendar.YEAR, yearEnd)
            set(Calendar.MONTH, monthEnd - 1)
            set(Calendar.DAY_OF_MONTH, 31)
        }
        //从2020年开始
        val start = Calendar.getInstance().apply {
            set(Calendar.YEAR, 2020)
            set(Calendar.DAY_OF_MONTH, 4)
            // This reset applies to `end`, not `start`, so the loop boundary becomes May 1 of
            // `yearEnd`.
            end.set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.HOUR_OF_DAY, 23)
        }
        // A separate cursor is used so that `start` is not moved by the loop.
        val current = Calendar.getInstance().apply {
            timeInMillis = start.timeInMillis
        }
        while (current.before(end)) {
            // Each entry is a fresh copy, because `current` is advanced in place after every add.
            val item = Calendar.getInstance().apply {
                timeInMillis = current.timeInMillis
            }
            yearList.add(item)
            current.add(Calendar.YEAR, 1)
        }
        return yearList
    }

    fun requestYearYunShi(date: Calendar) {
        // The year is read before the calendar is changed. The caller's calendar is then set in
        // place to April 1 of that year, and the same object is stored in the header item.
        val year = date.get(Calendar.YEAR)
        date.set(Calendar.MONTH, 3) // 4月
        date.set(Calendar.DAY_OF_MONTH, 1)
        doUILaunch {
            doIOResult {
                var serviceKey = "/algorithm/v2/bzdjp/liunianyunshi"
                // The profile comes from the shared cache, not from a parameter, so a missing
                // record sends null fields.
                val model = RecordModelCache.recordLiveData.value
                val headers = HeaderBuilder.buildHeaders(
                    ApiClient.getApiHost(), HttpMethod.GET.toString(),
                    serviceKey
                )
                // Common request headers are added on top of the signed ones.
                headers.put(ApiRequests.buildHeaders())
                val params = HttpParams().apply {
                    put("name", model?.getName())


                    put("birthday", model?.getBirthday()?.let {
                        // The birthday is trimmed from 14 to 12 digits, e.g. "20200104230000"
                        // becomes "202001042300".
                        val calendar = parseDate(it, "yyyyMMddHHmmss")
                        calendar?.let { parsed -> formatDateLocale(parsed, "yyyyMMddHHmm") }
                    })


                    put("gender", model?.getGender())
                    put("year", year)
                    put("mmc_lang", ApiRequests.getLanguageCode())
                }

                val request: GetRequest<String> = HttpClient.get(ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + serviceKey)
                val json = executeRequest(request, params, headers, 2)
                // This uses the same envelope as the widget request: a string `data` field that
                // must be decrypted before it can be parsed.
                val dataEl = com.google.gson.JsonParser().parse(json).asJsonObject.get("data")
                val s = dataEl.asString
                val decryptStr = StringExt.decryptString(s)
                val type = object : TypeToken<LiuNianData>() {}.type
                GsonUtils.fromJson<LiuNianData>(decryptStr, type)
            }.catchSuccess(Consumer {
                // The list has one header row, then the same data object four times, plus a fifth
                // copy only when a calculation exists and `liuNianJiaJuBuJu` is present. That
                // gives 5 or 6 rows.
                val list = mutableListOf<Any>()
                list.add(LiuNianYearHolder.LiuNianYearItem(it, date))
                list.add(it)
                list.add(it)
                list.add(it)
                list.add(it)
                if (RecordModelCache.hasCalculation() && it.liuNianJiaJuBuJu != null) {
                    list.add(it)
                }
                // The rows are assigned before `loadingSuccess`, so the content is already set
                // when the loading state changes.
                mContentList.value = list
                loadingSuccess()
            })?.notifyError {
                mContentList.value = mutableListOf()
                loadingError()
            }
        }
    }

}
