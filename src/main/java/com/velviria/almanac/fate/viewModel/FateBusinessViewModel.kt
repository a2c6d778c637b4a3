/*
 * Fetches a BaZi 事业 reading for the cached record and exposes it through LiveData. requestBusiness
 * signs a GET for the bazishiye path and sends name, birthday, gender and language taken from
 * RecordModelCache. It decrypts the data field of the JSON reply and parses it into BusinessData.
 * On success, the list it publishes depends on RecordModelCache.hasCalculation: a single locked
 * wrapper when false, and the repeated data otherwise. Failure only sets status to 1 and does not
 * call the listener.
 */
package com.velviria.almanac.fate.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.HeaderBuilder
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
import com.velviria.almanac.fate.bean.BusinessData
import com.velviria.almanac.fate.bean.FateBusinessLockBean
import com.velviria.almanac.util.res.GsonUtils
import account.RecordModelCache
import http.HttpClient
import network.executeRequest
import oms.mmc.fast.vm.BaseViewModel

/**
 * 事业
 */
class FateBusinessViewModel : BaseViewModel() {

    /**
     * On success the list starts with the record, then holds two entries in total when locked and
     * nine when unlocked.
     */
    var contentList = MutableLiveData<MutableList<Any>>(mutableListOf())
    /**
     * 0 until the first reply, 2 after any successful reply, 1 after a failure.
     */
    var status = MutableLiveData<Int>(0)

    fun requestBusiness(readListener: () -> Unit = {}) {
        doUILaunch {
            doResult {
                val mRecordModel =
                    RecordModelCache.recordLiveData.value

                // Uses the same path as the request URL below, so the two strings have to change
                // together.
                val headers: HttpHeaders = HeaderBuilder.createHeaders(
                    ApiClient.getApiHost(),
                    HttpMethod.GET.toString(),
                    "/algorithm/v2/bzdjp/bazishiye"
                )
                headers.put(ApiRequests.buildHeaders())
                val params = HttpParams().apply {
                    put("name", mRecordModel?.name)
                    // Same birthday conversion as the MingGe request: fourteen digits in, twelve
                    // out with the seconds dropped; a missing record or a birthday that does not
                    // parse sends null.
                    put(
                        "birthday",
                        mRecordModel?.birthday?.parseDate("yyyyMMddHHmmss")
                            ?.formatDateLocale("yyyyMMddHHmm")
                    )
                    put("gender", mRecordModel?.gender)
                    put("mmc_lang", ApiRequests.getLanguageCode())
                }
                HttpClient.get<String>("${ApiClient.buildHttpsUrl(ApiClient.getApiHost())}/algorithm/v2/bzdjp/bazishiye")
                    .executeRequest(params, headers, 2).run {
                        // The data field is a string that is decrypted first and then mapped to
                        // BusinessData by Gson.
                        JsonParser().parse(this)
                            .asJsonObject.get("data")
                            .let {
                                GsonUtils.fromJson<BusinessData>(
                                    StringExt.decrypt(it.asString),
                                    object : TypeToken<BusinessData?>() {}.type
                                )
                            }
                    }
            }.onCheckSuccess { data ->
                mutableListOf<Any>().also { list ->
                    val instance = RecordModelCache
                    list.add(instance.recordLiveData.value!!)
                    // Without a calculation the data is wrapped in FateBusinessLockBean, giving
                    // two entries; with one, the same BusinessData follows the record eight times,
                    // giving nine.
                    if (!instance.hasCalculation()) {
                        list.add(FateBusinessLockBean(data))
                    } else {
                        list.add(data)
                        list.add(data)
                        list.add(data)
                        list.add(data)
                        list.add(data)
                        list.add(data)
                        list.add(data)
                        list.add(data)
                    }
                    // Status is set and the listener is called before contentList changes, so
                    // anything reacting to either of them still sees the previous list.
                    status.value = 2
                    readListener()
                    contentList.value = list
                }
            }.onCheckError {
                // A failure leaves contentList unchanged and never calls readListener.
                status.value = 1
            }
        }
    }


}
