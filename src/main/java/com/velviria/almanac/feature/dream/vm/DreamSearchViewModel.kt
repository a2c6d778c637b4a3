/*
 * Fetches dream entries matching a keyword and publishes them through mSearchDreamData. loadData
 * sends the keyword as the title parameter, runs the request in doIOResult and hands the outcome
 * to handleResult, with a data consumer for success and pullErrorConsumer() for errors.
 */
package com.velviria.almanac.feature.dream.vm

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.bean.dream.Dream
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.mvvm.LoadingViewModel
import converter.JsonConverter
import http.HttpClient
import java.lang.reflect.Type

class DreamSearchViewModel : LoadingViewModel() {
    val mSearchDreamData = MutableLiveData<List<Dream>>()

    fun loadData(keyword: String) {
        doUILaunch {
            handleResult(doIOResult {
                val params = HttpParams()
                params.put("encryption","no")
                params.put("title",keyword)
                val req = HttpClient.get<BaseBean<List<Dream>>>(ApiClient.buildHttpsUrl(ApiClient.getApiHost())+"/algorithm/tool/jiemeng/search")
                req.params(params)
                // Gson needs the full generic type, which erasure removes at runtime, so the
                // anonymous TypeToken captures it for the converter.
                var typeToken: Type = object : TypeToken<BaseBean<List<Dream?>?>?>() {}.type
                req.converter(JsonConverter<BaseBean<List<Dream>>>(typeToken))
                val res = req.adapt().execute()

                // A null response counts as a failure, and UnknownError is thrown when the
                // response carries no exception.
                if (res?.isSuccessful() == true) {
                    res.body()
                } else {
                    throw (res?.getException() ?: UnknownError())
                }
            }, dataConsumer {
                // Only this consumer writes mSearchDreamData.
                mSearchDreamData.value = it
                loadingSuccess()
            }, pullErrorConsumer())
        }
    }

}
