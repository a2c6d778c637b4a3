/*
 * Loads the shiniandayun result for the record held in RecordModelCache and turns it into the item
 * list for the page. Inside doUILaunch, the doResult block builds signed headers and query params
 * from that record, performs a GET, and decodes the string under the response's data key into
 * ShiNianDaYunData. onCheckSuccess builds contentList and sets status, while onCheckError only
 * marks the page as failed. The caller's readListener runs after either outcome.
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
import com.velviria.almanac.base.util.ApiRequests
import com.velviria.almanac.coroutine.other.doResult
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.expansion.formatDateLocale
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.fate.bean.FateDaYunLockBean
import com.velviria.almanac.fate.bean.ShiNianDaYunData
import com.velviria.almanac.util.res.GsonUtils
import network.executeRequest
import oms.mmc.fast.vm.BaseViewModel
import http.HttpClient

class FateDaYunViewModel : BaseViewModel() {

    /** 内容列表 */
    var contentList = MutableLiveData<MutableList<Any>>(ArrayList())

    /** 页面状态 0=loading, 1=错误, 2=成功  */
    var status = MutableLiveData(0)

    fun requestDaYun(
        readListener: () -> Unit = {}
    ) {
        doUILaunch {
            doResult {
                // The record is read with ?. below, so a missing record sends null name, birthday
                // and gender instead of failing at this point.
                val recordModel = RecordModelCache.recordLiveData.value

                // The headers are built for the same host, method and path as the GET below, so a
                // path change must be made in both places.
                val headers = HeaderBuilder.createHeaders(
                    ApiClient.apiHost,
                    HttpMethod.GET.toString(),
                    "/algorithm/v2/bzdjp/shiniandayun"
                )
                headers.put(
                    ApiRequests.buildHeaders()
                )

                val params = HttpParams()
                params.put("name", recordModel?.name)
                // Re-encodes the stored birthday by dropping the seconds, e.g. 20000101123045
                // becomes 200001011230.
                val birthday = recordModel?.birthday
                    ?.let { parseDate(it, "yyyyMMddHHmmss") }
                    ?.let { formatDateLocale(it, "yyyyMMddHHmm") }
                params.put("birthday", birthday)
                params.put("gender", recordModel?.gender)
                params.put("mmc_lang", ApiRequests.getLanguageCode())

                val result = HttpClient.get<String>(ApiClient.buildHttpsUrl(ApiClient.apiHost) + "/algorithm/v2/bzdjp/shiniandayun")
                    .executeRequest(
                        params, headers, 2
                    )

                // The data field holds JSON as a string, not as an object, so its text passes
                // through StringExt.transform before Gson decodes it.
                val data = JsonParser().parse(result).asJsonObject.get("data")
                val resultData = GsonUtils.fromJson<ShiNianDaYunData>(
                    StringExt.transform(data.asString),
                    object : TypeToken<ShiNianDaYunData>() {}.type
                )
                resultData
            }.onCheckSuccess {
                val data = it as ShiNianDaYunData
                val list = mutableListOf<Any>()
                // When shiniandayun is null, status becomes 1 and contentList keeps its previous
                // items.
                data.shiniandayun?.let {

                    val recordModelCache = RecordModelCache
                    // The record always comes first in the list and is assumed to be present here.
                    list.add(recordModelCache.recordLiveData.value!!)

                    // Without a calculation, one FateDaYunLockBean wraps the data. Otherwise the
                    // same object is added twice, giving three entries: the record and then two
                    // references to the same data.
                    if (!recordModelCache.hasCalculation()) {
                        list.add(FateDaYunLockBean(it))
                    } else {
                        list.add(it)
                        list.add(it)
                    }

                    // Status is set before contentList is replaced.
                    status.setValue(2)
                    contentList.value = list
                } ?: kotlin.run {
                    status.setValue(1)
                }
                // The listener also fires on the null-data path, after status has been set to 1.
                readListener.invoke()
            }.onCheckError {
                status.setValue(1)
                readListener.invoke()
            }
        }
    }
}
