/*
 * Fetches a day or month answer for a question from a remote algorithm endpoint and publishes the
 * result through LiveData for the UI. Each request reads the cached user record, builds
 * signed-looking headers and query parameters from it plus the question id and time, and sends a
 * GET in the block passed to doIOResult. The response's "data" string is decoded by
 * StringExt.decode before Gson parses it into TenQuestionData. On success contentList is rebuilt
 * and status set to 2; on error status becomes -1; setQuestion keeps the question text apart from
 * these requests.
 */
package com.velviria.almanac.fate.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.HeaderBuilder
import com.talvavan.pay.model.RecordModel
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.GetRequest
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.base.ext.formatCalendar
import com.velviria.almanac.base.util.ApiRequests
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.expansion.formatDateLocale
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.fate.bean.TenQuestionData
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.util.res.GsonUtils
import network.executeRequest
import java.util.Calendar
import account.RecordModelCache
import http.HttpClient

class FateQuestionAnswerViewModel : LoadingViewModel() {
    /**
     * Holds mixed item types: the cached record first when present, then either the whole
     * TenQuestionData for a day request or only its answer for a month request.
     */
    var contentList = MutableLiveData<List<Any>>(mutableListOf())

    /**
     * Starts at 0; the requests set 2 on success and -1 on error, and nothing here resets it when
     * a new request begins.
     */
    var status = MutableLiveData(0)
    var questionStr = MutableLiveData<String>("")

    fun requestDayQuestion(questionId: Int, time: Calendar) {
        doUILaunch {
            doIOResult {
                val model: RecordModel? = RecordModelCache.recordLiveData.value
                // The path given to the headers is the same one appended to the URL below, so
                // changing one without the other builds headers for a different path than the
                // request uses.
                val headerMap: HttpHeaders = HeaderBuilder.createHeaders(
                    ApiClient.getApiHost(),
                    HttpMethod.GET.toString(), "/algorithm/v2/bzdjp/answer/day"
                )
                // With no cached record, name, birthday and gender are put as null, while time,
                // questionId and language are always sent.
                val params = HttpParams().apply {
                    put("time", time.formatCalendar("yyyyMMddHHmm"))
                    put("questionId", questionId)
                    put("name", model?.name)
                    // The stored birthday is read as yyyyMMddHHmmss and sent as yyyyMMddHHmm, so
                    // its seconds are dropped; a birthday that fails to parse becomes null.
                    put("birthday", model?.birthday?.parseDate("yyyyMMddHHmmss")?.formatDateLocale("yyyyMMddHHmm"))
                    put("gender", model?.gender)
                    put("mmc_lang", ApiRequests.getLanguageCode())
                }
                val url: String = ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + "/algorithm/v2/bzdjp/answer/day"
                val getRequest: GetRequest<String> = HttpClient.get(url)
                val result: String = executeRequest(getRequest, params, headerMap, 2)

                // the "data" field carries an encoded JSON string
                val jsonElement = JsonParser().parse(result).asJsonObject["data"]
                val json = StringExt.decode(jsonElement.asString)
                GsonUtils.fromJson<TenQuestionData>(json, object : TypeToken<TenQuestionData>() {}.type)
            } onCheckSuccess {
                val data = mutableListOf<Any>()
                // The record is read again here, not reused from the request. The list starts
                // with the record, when one is cached, followed by the parsed data.
                RecordModelCache.recordLiveData.value?.let { record -> data.add(record) }
                data.add(it)
                contentList.value = data
                status.value = 2
            } onCheckError {
                status.value = -1
            }
        }
    }

    /**
     * Mirrors the day request except for the endpoint path and what is added to the list on
     * success.
     */
    fun requestMonthQuestion(questionId: Int, date: Calendar) {
        doUILaunch {
            doIOResult {
                val model: RecordModel? = RecordModelCache.recordLiveData.value
                val headerMap: HttpHeaders = HeaderBuilder.createHeaders(
                    ApiClient.getApiHost(),
                    HttpMethod.GET.toString(), "/algorithm/v2/bzdjp/answer/month"
                )
                val params = HttpParams().apply {
                    // Formatted as yyyyMMddHHmm like the day request, so minutes are kept even
                    // though the endpoint is for a month.
                    put("time", date.formatCalendar("yyyyMMddHHmm"))
                    put("questionId", questionId)
                    put("name", model?.name)
                    put("birthday", model?.birthday?.parseDate("yyyyMMddHHmmss")?.formatDateLocale("yyyyMMddHHmm"))
                    put("gender", model?.gender)
                    put("mmc_lang", ApiRequests.getLanguageCode())
                }
                val url: String = ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + "/algorithm/v2/bzdjp/answer/month"
                val getRequest: GetRequest<String> = HttpClient.get(url)
                val result: String = executeRequest(getRequest, params, headerMap, 2)

                val jsonElement = JsonParser().parse(result).asJsonObject["data"]
                val json = StringExt.decode(jsonElement.asString)
                GsonUtils.fromJson<TenQuestionData>(json, object : TypeToken<TenQuestionData>() {}.type)
            } onCheckSuccess {
                val data = mutableListOf<Any>()
                RecordModelCache.recordLiveData.value?.let { record -> data.add(record) }
                // Unlike the day request, only the answer is shown. When it is null, the list
                // holds just the record, if one is cached.
                it.answer?.let { answer -> data.add(answer) }
                contentList.value = data
                status.value = 2
            } onCheckError {
                status.value = -1
            }
        }
    }

    /**
     * A null argument is ignored, so the previous question text stays in questionStr.
     */
    fun setQuestion(s: String?) {
        if (s != null) questionStr.value = s
    }
}
