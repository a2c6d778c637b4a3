/*
 * Fetches the parent-and-child reading for the cached record and publishes it as a list plus a
 * status code. readData sends a signed GET with birth details and optional family fields, unwraps
 * an encoded JSON payload into ParentData, then on success fills contentList and sets status to 2,
 * or on error sets status to 1. readListener is called after both handlers. status is 0 until
 * either outcome.
 */
package com.velviria.almanac.fate.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.base.util.SuperNetManager
import com.velviria.almanac.coroutine.other.doResult
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.expansion.formatDateLocale
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.fate.bean.FateParentLockBean
import com.velviria.almanac.fate.bean.ParentData
import com.velviria.almanac.util.res.GsonUtils
import account.RecordModelCache
import http.HttpClient
import network.executeRequest
import oms.mmc.fast.vm.BaseViewModel

class FateParentViewModel : BaseViewModel() {

    var contentList: MutableLiveData<List<Any>> = MutableLiveData(ArrayList())

    var status: MutableLiveData<Int> = MutableLiveData(0)

    fun readData(readListener: () -> Unit = {}) {
        doUILaunch {
            val error = doResult {
                val recordModel = RecordModelCache.getRecordLiveData().value
                // The signature headers are built for the API host and path first, then the common
                // headers are added on top.
                val headers = HeaderBuilder.createHeaders(
                    ApiClient.getApiHost(),
                    HttpMethod.GET.toString(),
                    "/algorithm/v2/bzdjp/fumuzinv"
                )
                headers.put(SuperNetManager.buildHeaders())
                val params = HttpParams()
                params.put("username", recordModel?.name)
                // clear_hour is 0 only when the record uses its default hour; a null record also
                // gives 1.
                params.put("clear_hour", if (recordModel?.defaultHour() == true) 0 else 1)
                params.put(
                    "birthday",
                    recordModel?.birthday?.parseDate("yyyyMMddHHmmss")?.formatDateLocale("yyyyMMddHHmm")
                )
                params.put("gender", if (recordModel?.isMale() == true) 1 else 0)
                params.put("mmc_lang", SuperNetManager.getLanguageCode())
                val extendModule = RecordModelCache.getExtendModule(recordModel)
                // Each family field is sent only when it is non-blank, so a missing relative
                // leaves its key out of the request.
                if (extendModule?.father.isNullOrBlank().not()) {
                    params.put("father", extendModule?.father)
                }
                if (extendModule?.mother.isNullOrBlank().not()) {
                    params.put("mother", extendModule?.mother)
                }
                if (extendModule?.child.isNullOrBlank().not()) {
                    params.put("child", extendModule?.child)
                }
                val data = executeRequest(
                    HttpClient.get<String>(ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + "/algorithm/v2/bzdjp/fumuzinv"),
                    params,
                    headers,
                    2
                )
                val parse = JsonParser().parse(data)
                // The response body is a JSON object whose "data" member is a string; it is
                // decoded with StringExt.decode before Gson maps it to ParentData.
                GsonUtils.fromJson<ParentData>(
                    StringExt.decode(parse.asJsonObject.get("data").asString),
                    object : TypeToken<ParentData>() {}.type
                )
            }.onCheckSuccess {
                val value = ArrayList<Any>().apply {
                    // The cached record must still be non-null here; the assertion throws
                    // otherwise.
                    add(RecordModelCache.getRecordLiveData().value!!)
                    // Without a calculation, the result is wrapped once in FateParentLockBean.
                    // With one, the same ParentData is added four times, giving five entries in
                    // all.
                    if (RecordModelCache.hasCalculation().not()) {
                        add(FateParentLockBean(it))
                    } else {
                        add(it)
                        add(it)
                        add(it)
                        add(it)
                    }
                }
                status.value = 2
                contentList.value = value
            }
            error?.onCheckError {
                status.value = 1
            }
            readListener()
        }
    }
}
