/*
 * Fetches the marriage reading for the record held in RecordModelCache, decrypts and parses it,
 * and publishes the result through two LiveData fields. requestYinYuan builds headers and query
 * parameters from the cached record and runs the GET inside doUILaunch/doResult. On success it
 * fills contentList and sets status; on failure it sets status only.
 */
package com.velviria.almanac.fate.viewModel

import account.RecordModelCache
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.talvavan.pay.http.HeaderBuilder
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.base.util.ApiRequests
import com.velviria.almanac.coroutine.other.doResult
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.expansion.formatDateLocale
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.fate.bean.BaZiYinYuanData
import com.velviria.almanac.fate.bean.FateYinYuanLockBean
import com.velviria.almanac.util.res.GsonUtils
import http.HttpClient
import network.executeRequest
import oms.mmc.fast.vm.BaseViewModel

/**
 * 姻缘: the marriage reading of the current record, in the form of the other detailed reports (record row, then
 * the twelve sections, or the lock row without a calculation).
 */
class FateBaZiYinYuanViewModel : BaseViewModel() {

    /**
     * Starts empty. After a successful request it holds the record first, then either one
     * FateYinYuanLockBean or twelve references to the same parsed data, 13 rows in all.
     */
    var contentList = MutableLiveData<List<Any>>(mutableListOf())
    /**
     * Starts at 0. It becomes 2 after a success and 1 after a failure; nothing here sets it back
     * to 0.
     */
    var status = MutableLiveData(0)

    fun requestYinYuan(readListener: () -> Unit = {}) {
        doUILaunch {
            doResult {
                val record = RecordModelCache.recordLiveData.value
                val headers = HeaderBuilder.createHeaders(ApiClient.getApiHost(), HttpMethod.GET.toString(), "/algorithm/v2/bzdjp/baziyinyuan")
                headers.put(ApiRequests.buildHeaders())
                val params = HttpParams().apply {
                    put("name", record?.name)
                    // Reformats the stored birthday without its seconds, so 19900102030405 is sent
                    // as 199001020304.
                    put("birthday", record?.birthday?.parseDate("yyyyMMddHHmmss")?.formatDateLocale("yyyyMMddHHmm"))
                    put("gender", record?.gender)
                    put("mmc_lang", ApiRequests.getLanguageCode())
                }
                HttpClient.get<String>("${ApiClient.buildHttpsUrl(ApiClient.getApiHost())}/algorithm/v2/bzdjp/baziyinyuan")
                    .executeRequest(params, headers, 2).let { body ->
                        val data = JsonParser.parseString(body).asJsonObject.get("data").asString
                        GsonUtils.fromJson<BaZiYinYuanData>(StringExt.decrypt(data), object : TypeToken<BaZiYinYuanData>() {}.type)
                    }
            }.onCheckSuccess { data ->
                val list = mutableListOf<Any>(RecordModelCache.recordLiveData.value!!)
                // the twelve sections, one holder each by place; without a calculation only the teaser
                if (!RecordModelCache.hasCalculation()) list.add(FateYinYuanLockBean(data)) else repeat(12) { list.add(data) }
                // Observers of status, and readListener, run before contentList changes, so they
                // see success before the rows arrive.
                status.value = 2
                readListener()
                contentList.value = list
            }.onCheckError {
                status.value = 1
            }
        }
    }
}
