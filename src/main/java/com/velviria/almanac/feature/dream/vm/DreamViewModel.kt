/*
 * Loads the dream main data and publishes it through dreamData. The request is built like the
 * keyword search but sends no title and enables response caching, then runs in doIOResult. Its
 * body goes to the data consumer and errors to pullErrorConsumer().
 */
package com.velviria.almanac.feature.dream.vm

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.bean.dream.DreamMainData
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.mvvm.LoadingViewModel
import converter.JsonConverter
import http.HttpClient
import java.lang.reflect.Type

class DreamViewModel : LoadingViewModel() {

    val dreamData = MutableLiveData<DreamMainData>()

    fun loadData() {
        doUILaunch {
            handleResult(doIOResult {
                val params = HttpParams()
                params.put("encryption","no")
                val req = HttpClient.get<BaseBean<DreamMainData>>(ApiClient.buildHttpsUrl(ApiClient.getApiHost())+"/algorithm/tool/jiemeng/title")
                req.params(params)
                var typeToken: Type = object : TypeToken<BaseBean<DreamMainData?>?>() {}.type
                // The cache mode and time are set before adapt().execute() so that they apply to
                // this request.
                req.cacheMode(CacheMode.VALID_FOR_TODAY)
                req.cacheTime(2L)
                req.converter(JsonConverter<BaseBean<DreamMainData>>(typeToken))

                val res = req.adapt().execute()

                // A null or unsuccessful response throws its own exception, or UnknownError if it
                // has none.
                if (res?.isSuccessful() == true) {
                    res.body()
                } else {
                    throw (res?.getException() ?: UnknownError())
                }
            }, dataConsumer {
                // Only this consumer writes dreamData, and loadingSuccess() runs after the value
                // is set.
                dreamData.value = it
                loadingSuccess()
            }, pullErrorConsumer())
        }
    }

}
