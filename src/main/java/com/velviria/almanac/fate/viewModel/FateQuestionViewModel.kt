/*
 * Fetches two sets of Question objects over HTTP GET and publishes them through LiveData for the
 * UI to observe. Both request methods follow the same path: build headers from the API host,
 * method and path, then add the extra headers from ApiRequests.buildHeaders. They add query
 * parameters, execute the request, read the "data" field as a string, pass it through
 * StringExt.decode and parse the result with Gson. Nothing is shared between the two calls beyond
 * the LiveData fields, so they can run in any order.
 */
package com.velviria.almanac.fate.viewModel

import androidx.lifecycle.MutableLiveData
import account.RecordModelCache
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.base.ext.formatCalendar
import com.velviria.almanac.base.util.ApiRequests
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.expansion.formatDateLocale
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.fate.bean.JingSuanMonthBean
import com.velviria.almanac.fate.bean.Question
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.util.res.GsonUtils
import http.HttpClient
import network.executeRequest
import java.util.Calendar

class FateQuestionViewModel : LoadingViewModel() {

    /**
     * Holds the question list from requestQuestion; it is replaced wholesale on each success.
     */
    val questionList = MutableLiveData<List<Question>>()
    /**
     * Holds the questions from requestMonthQuestion; it is set to an empty list when the response
     * has none.
     */
    val monthQuestions = MutableLiveData<List<Question>>()

    /**
     * Requests questions for the month containing date, using the currently cached record's name,
     * birthday and gender.
     */
    fun requestMonthQuestion(date: Calendar = Calendar.getInstance()) {
        doUILaunch {
            val result = doIOResult {
                // If no record is cached, record is null and the name, birthday and gender
                // parameters are passed as null.
                val record = RecordModelCache.instance.recordLiveData.value

                val apiMethod = "/algorithm/v2/bzdjp/liuyueyunshi"

                val headers = HeaderBuilder.createHeaders(ApiClient.getApiHost(),
                    HttpMethod.GET.toString(), apiMethod)

                val specialHeaders = ApiRequests.buildHeaders()

                headers.put(specialHeaders)

                val params = HttpParams()
                params.put("name", record?.name)
                // Reformats the stored birthday by dropping seconds, e.g. 19900101083000 becomes
                // 199001010830; an unparseable or missing birthday yields null.
                val birthday = record?.let {
                        it.birthday?.parseDate("yyyyMMddHHmmss")}
                    ?.formatDateLocale("yyyyMMddHHmm")
                params.put("birthday", birthday)
                params.put("gender", record?.gender)
                params.put("mmc_lang", ApiRequests.getLanguageCode())
                // The same minute-precision pattern as birthday, taken from the date argument.
                val time = date.formatCalendar("yyyyMMddHHmm")
                params.put("time", time)

                val request =
                    HttpClient.get<String>(ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + apiMethod)

                val result = executeRequest(request, params, headers, 2)
                // The payload is a string inside "data", not a nested object, so it must be
                // decoded before Gson can parse it.
                val json = JsonParser().parse(result).asJsonObject
                val dataJson = json["data"].asString
                val decodeJson = StringExt.decode(dataJson)
                val bean =
                    GsonUtils.fromJson<JingSuanMonthBean>(decodeJson, object : TypeToken<JingSuanMonthBean>() {}.type)
                bean
            }
            result.onCheckSuccess {
                val questions = arrayListOf<Question>()
                // Only the first entry of month.questions is read; any further entries are
                // dropped.
                if (it.month?.questions?.isNotEmpty() == true) {
                    val monthQuestion = it.month?.questions?.get(0)
                    val monthQuestionss = monthQuestion?.questions
                    monthQuestionss?.let { questionss -> questions.addAll(questionss) }
                }
                monthQuestions.value = questions
            }
        }
    }

    fun requestQuestion() {
        doUILaunch {
            val result = doIOResult {
                val apiMethod = "/algorithm/v2/bzdjp/question"

                val headers = HeaderBuilder.createHeaders(ApiClient.getApiHost(),
                    HttpMethod.GET.toString(), apiMethod)

                val specialHeaders = ApiRequests.buildHeaders()

                headers.put(specialHeaders)

                val params = HttpParams()
                params.put("mmc_lang", ApiRequests.getLanguageCode())
                // Asks only for today's questions; unlike the month request, no record data is
                // sent.
                params.put("type", "today")

                val request =
                    HttpClient.get<String>(ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + apiMethod)

                val result = executeRequest(request, params, headers, 2)
                val json = JsonParser().parse(result).asJsonObject
                val dataJson = json["data"].asString
                val decodeJson = StringExt.decode(dataJson)
                val bean = GsonUtils.fromJson<List<Question>>(decodeJson, object : TypeToken<List<Question>>() {}.type)
                bean
            }
            // A failed result leaves questionList unchanged.
            result.onCheckSuccess {
                questionList.value = (it)
            }?.onCheckError {
                // errors are ignored
            }
        }
    }
}
