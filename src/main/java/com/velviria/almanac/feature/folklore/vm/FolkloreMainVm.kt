/*
 * Fetches the omen list from the omen/day endpoint and publishes it through mFolkloreList.
 * loadData starts a UI coroutine, runs a blocking HTTP GET inside doIOResult, then passes the
 * outcome to handleResult. On success the data consumer stores the list and calls loadingSuccess;
 * otherwise pullErrorConsumer(true) receives the failure.
 */
package com.velviria.almanac.feature.folklore.vm

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.bean.folklore.OmenData
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.mvvm.LoadingViewModel
import converter.JsonConverter
import http.HttpClient

class FolkloreMainVm : LoadingViewModel() {

    val mFolkloreList = MutableLiveData<List<OmenData>?>()

    fun loadData() {
        doUILaunch {
            val result = doIOResult<BaseBean<List<OmenData>>> {
                val params = HttpParams()
                // Every request carries encryption=no as a query parameter.
                params.put("encryption", "no")
                val build = HttpClient.get<BaseBean<List<OmenData>>>(ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + "/algorithm/omen/day")
                build.params(params)
                // The response is cached under the VALID_FOR_TODAY mode, and parsed with a Gson
                // TypeToken so the generic list type survives erasure.
                build.cacheMode(CacheMode.VALID_FOR_TODAY)
                    .cacheTime(2)
                    .converter(
                        JsonConverter<BaseBean<List<OmenData>>>(
                            object : TypeToken<BaseBean<List<OmenData>>>() {}.type
                        )
                    )
                // execute is synchronous, which is why it sits inside the IO block.
                val response = build.adapt().execute()
                if (null == response || response.isSuccessful().not()) {
                    // A null response, or one that is not successful, throws its own exception, or
                    // UnknownError when it has none, so this block never returns a body for a
                    // failed call.
                    throw response?.getException() ?: UnknownError()
                }
                response.body()
            }
            handleResult(result, dataConsumer {
                // The list is set before loadingSuccess, so observers already have the data when
                // loading is marked done.
                mFolkloreList.value = it
                loadingSuccess()
            }, pullErrorConsumer(true))

        }
    }

}
