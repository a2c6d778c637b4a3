/*
 * Fetches a BaZi MingGe reading for the cached record and publishes it through LiveData for a
 * screen to observe. requestMingGe builds signed headers and query parameters from
 * RecordModelCache and runs a GET inside doUILaunch and doResult. It then decrypts the data field
 * of the JSON reply and parses it into MingGeData. On success it fills contentList and sets
 * status; on failure it sets status only. Until the first request finishes, both fields keep their
 * starting values: an empty list and status 0.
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
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.base.util.ApiRequests
import com.velviria.almanac.coroutine.other.doResult
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.expansion.formatDateLocale
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.fate.bean.MingGeData
import com.velviria.almanac.util.res.GsonUtils
import account.RecordModelCache
import http.HttpClient
import network.executeRequest
import oms.mmc.fast.vm.BaseViewModel

class FateBaZiMingGeViewModel : BaseViewModel() {
    /**
     * Replaced with a new list after every parsed reply; that list is empty when the reply has
     * none of the three sections.
     */
    var contentList = MutableLiveData<MutableList<Any>>(mutableListOf())
    /**
     * 0 before any reply, 1 when the reply is empty or the request fails, 2 when content is shown.
     */
    var status = MutableLiveData<Int>(0)

    /**
     * readListener gets true after any parsed reply, including an empty one, and false only on
     * failure.
     */
    fun requestMingGe(readListener: (readLock: Boolean) -> Unit = {}) {
        doUILaunch {
            doResult {
                val mRecordModel =
                    RecordModelCache.recordLiveData.value as RecordModel?
                val headers: HttpHeaders = HeaderBuilder.createHeaders(
                    ApiClient.getApiHost(),
                    HttpMethod.GET.toString(),
                    "/algorithm/v2/bzdjp/bazimingge"
                )
                headers.put(ApiRequests.buildHeaders())
                val params = HttpParams().apply {
                    put("name", mRecordModel?.name)
                    // The birthday is read as fourteen digits down to seconds and sent as twelve
                    // digits, so the seconds are dropped; a null record or a birthday that does
                    // not parse sends null.
                    put(
                        "birthday",
                        mRecordModel?.birthday?.parseDate("yyyyMMddHHmmss")
                            ?.formatDateLocale("yyyyMMddHHmm")
                    )
                    put("gender", mRecordModel?.gender)
                    put("mmc_lang", ApiRequests.getLanguageCode())
                }
                HttpClient.get<String>("${ApiClient.buildHttpsUrl(ApiClient.getApiHost())}/algorithm/v2/bzdjp/bazimingge")
                    .executeRequest(params, headers, 2).run {
                        // The data field holds a string, which goes through StringExt.decrypt
                        // before Gson maps the result to MingGeData.
                        JsonParser().parse(this)
                            .asJsonObject.get("data")
                            .let {
                                GsonUtils.fromJson<MingGeData>(
                                    StringExt.decrypt(it.asString),
                                    object : TypeToken<MingGeData?>() {}.type
                                )
                            }
                    }
            }.onCheckSuccess { data ->
                mutableListOf<Any>().also { list ->
                    if (data.xianTianGeJu == null && data.mingPanJieDu == null && data.xianTianMingPan == null) {
                        // All three sections being null counts as no content: status becomes 1 and
                        // contentList gets an empty list, yet the listener still receives true.
                        status.value = 1
                        readListener(true)
                    } else {
                        list.add(RecordModelCache.recordLiveData.value!!)
                        // The same MingGeData object is added three times after the record, so the
                        // list ends with four entries in that order.
                        list.add(data)
                        list.add(data)
                        list.add(data)
                        readListener(true)
                        status.value = 2
                    }
                    contentList.value = list
                }

            }.onCheckError {
                readListener(false)
                status.value = 1
            }
        }
    }
}
