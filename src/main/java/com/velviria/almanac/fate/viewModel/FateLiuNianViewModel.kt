/*
 * Fetches a yearly reading for the cached record and a chosen year, then publishes it as a mixed
 * list for the UI. The GET response is a JSON object whose "data" member is an encrypted string.
 * That string is decrypted and parsed into LiuNianData. Callers observe two LiveData fields,
 * status and mContentList. They stay at their initial values until requestLiuNian finishes, either
 * through the success branch (status 2 plus content) or the error branch (status 1 plus an empty
 * list).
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
import com.velviria.almanac.base.util.SuperNetManager
import com.velviria.almanac.coroutine.other.doResult
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.expansion.formatDateLocale
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.fate.bean.LiuNianData
import com.velviria.almanac.fate.holder.liuNian.LiuNianYearHolder
import com.velviria.almanac.util.res.GsonUtils
import network.executeRequest
import oms.mmc.fast.vm.BaseViewModel
import java.util.Calendar
import http.HttpClient

class FateLiuNianViewModel : BaseViewModel() {

    var mContentList = MutableLiveData<MutableList<Any>>(arrayListOf())

    var status = MutableLiveData(0) //0-loading,1-err,2-content

    fun requestLiuNian(year: Int) {
        doUILaunch {
            val error = doResult {
                val model = RecordModelCache.recordLiveData.value
                // The signed path must match the path appended to the URL below, so both literals
                // have to change together.
                val headers = HeaderBuilder.build(
                    ApiClient.apiHost,
                    HttpMethod.GET.toString(),
                    "/algorithm/v2/bzdjp/liunianyunshi"
                )
                headers.put(SuperNetManager.buildHeaders())
                val params = HttpParams()
                // If no record is cached, model is null and name, birthday and gender are all
                // passed as null.
                params.put("name", model?.name)
                // Drops the seconds from the stored birthday, e.g. "19900101083015" becomes
                // "199001010830".
                params.put(
                    "birthday",
                    model?.birthday?.parseDate("yyyyMMddHHmmss")?.formatDateLocale("yyyyMMddHHmm")
                )
                params.put("gender", model?.gender)
                params.put("year", year)
                params.put("mmc_lang", SuperNetManager.getLanguageCode())

                val request = HttpClient.get<String>(ApiClient.buildHttpsUrl(ApiClient.apiHost) + "/algorithm/v2/bzdjp/liunianyunshi")
                val res =  request.executeRequest(params, headers)
                        val json = JsonParser().parse(res).asJsonObject
                        val data = json.get("data")
                        val decData = StringExt.decrypt(data.asString)
                        GsonUtils.fromJson<LiuNianData>(decData, object : TypeToken<LiuNianData>() {}.type)

            }.onCheckSuccess { data ->
                val contentList: MutableList<Any> = arrayListOf()
                // This throws if the record cache was cleared while the request was in flight.
                val model = RecordModelCache.recordLiveData.value!!
                contentList.add(model)
                // Only year, month and date are overwritten, so the time of day stays at now; year
                // 2024 gives 1 April 2024.
                val calendar = Calendar.getInstance().apply {
                    set(Calendar.YEAR, year)
                    set(Calendar.MONTH, Calendar.APRIL)
                    set(Calendar.DATE, 1)
                }
                contentList.add(LiuNianYearHolder.LiuNianYearItem(data,calendar))
                // The same LiuNianData object fills four consecutive slots, so these entries
                // differ only by position.
                contentList.add(data)
                contentList.add(data)
                contentList.add(data)
                contentList.add(data)
                // A seventh entry is added only when a calculation exists and liuNianJiaJuBuJu is
                // present; otherwise the list has six entries.
                if (RecordModelCache.hasCalculation()) {
                    if (data.liuNianJiaJuBuJu != null) {
                        contentList.add(data)
                    }
                }

                // Status is set before the list, so a status observer runs before the new content
                // is posted.
                status.value = 2
                mContentList.value = contentList

            }
            if (error != null) {
                error.onCheckError {
                    status.value = 1
                    // Clearing the list keeps content from an earlier year from showing next to
                    // the error state.
                    mContentList.value = arrayListOf()
                }
            }
        }
    }

}
