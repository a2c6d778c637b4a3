/*
 * Fetches wealth-fortune data for the cached user record from a remote GET endpoint and turns it
 * into a list for the view. readData runs inside doUILaunch. The doResult block builds the headers
 * and query parameters, executes the request, decodes the response's "data" string and parses it
 * into WealthData. onCheckSuccess then builds the item list and onCheckError marks failure. The
 * view observes status and contentList; status starts at 0, becomes 2 on success and 1 on error.
 */
package com.velviria.almanac.fate.viewModel

import androidx.lifecycle.MutableLiveData
import account.RecordModelCache
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.GetRequest
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.base.util.ApiRequests
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.coroutine.other.doResult
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.expansion.formatDateLocale
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.fate.bean.FateWealthLockBean
import com.velviria.almanac.fate.bean.WealthData
import com.velviria.almanac.util.res.GsonUtils
import network.executeRequest
import oms.mmc.fast.vm.BaseViewModel
import http.HttpClient

class FateWealthViewModel : BaseViewModel() {

    /**
     * Holds mixed item types: the user record first, then either one lock item or seven WealthData
     * entries.
     */
    var contentList = MutableLiveData<List<Any>>(mutableListOf())
    var status = MutableLiveData(0)

    /**
     * 财运
     */
    fun readData(readListener: () -> Unit = {}) {
        doUILaunch {
            doResult {
                val existedUser = RecordModelCache.recordLiveData.value
                // The path given here repeats the one appended to the request URL below, so an
                // endpoint change must be made in both places.
                val header = HeaderBuilder.createHeaders(
                    ApiClient.API_HOST,
                    HttpMethod.GET.toString(),
                    "/algorithm/v2/bzdjp/bazicaiyun"
                )
                header.put(ApiRequests.buildHeaders())

                val request = HttpParams().apply {
                    put("name", existedUser?.name)
                    // The stored birthday is re-formatted without seconds, e.g. 19900102030405
                    // becomes 199001020304; if the user or birthday is null the parameter is null.
                    put("birthday", existedUser?.birthday?.parseDate("yyyyMMddHHmmss")?.formatDateLocale("yyyyMMddHHmm"))
                    put("gender", existedUser?.gender)
                    put("mmc_lang", ApiRequests.getLanguageCode())
                }
                val httpRequest: GetRequest<String> =
                    HttpClient.get(ApiClient.buildHttpsUrl(ApiClient.API_HOST) + "/algorithm/v2/bzdjp/bazicaiyun")
                // Only the "data" member of the JSON object is kept; a non-object body or a
                // missing member throws inside doResult and ends on the error path.
                val data = JsonParser().parse(executeRequest(httpRequest, request, header, 2)).asJsonObject["data"]
                // The data member is a string that must pass through StringExt.decode before it is
                // valid JSON for Gson.
                val json = StringExt.decode(data.asString)
                GsonUtils.fromJson<WealthData>(json, object : TypeToken<WealthData>() {}.type)
            }.onCheckSuccess {
                val wealthData = it as WealthData
                val recordData = mutableListOf<Any>()
                recordData.add(RecordModelCache.recordLiveData.value!!)
                // Without a calculation the data is wrapped in a single lock bean; otherwise the
                // same WealthData object is added seven times.
                if (!RecordModelCache.hasCalculation()) {
                    recordData.add(FateWealthLockBean(wealthData))
                } else {
                    // 添加七次 数据
                    repeat(7) {
                        recordData.add(wealthData)
                    }
                }
                status.value = 2
                // The listener runs before contentList is updated, so at that moment it still sees
                // the previous list.
                readListener()
                contentList.value = recordData
            }?.onCheckError {
                status.value = 1
            }
        }
    }
}
