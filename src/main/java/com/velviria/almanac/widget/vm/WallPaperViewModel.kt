/*
 * Holds wallpaper data for the widget screens as LiveData. getWallPaperList sends a signed GET off
 * the UI thread, then either posts the decoded category list and marks loading finished, or routes
 * the failure to the error consumer.
 */
package com.velviria.almanac.widget.vm

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.WallPaper
import com.velviria.almanac.base.bean.WallPaperListBean
import com.velviria.almanac.coroutine.other.catchSuccess
import com.velviria.almanac.coroutine.other.notifyError
import com.velviria.almanac.mvvm.LoadingViewModel
import converter.JsonConverter
import http.HttpClient

class WallPaperViewModel : LoadingViewModel() {

    val wallPaperList = MutableLiveData<List<WallPaperListBean>>()
    val itemList = MutableLiveData<List<Any>>()

    /**
     * Joins the wallpaper lists of every category whose type equals the given type, in list order.
     * A null type matches only categories with a null type, and categories whose list is null add
     * nothing.
     */
    private fun getWallPaperByType(
        type: Int?,
        list: List<WallPaperListBean>
    ): List<WallPaper> {
        val ret = ArrayList<WallPaper>()
        list.forEach {
            if (it.type == type) {
                val items = it.list
                if (items != null) {
                    ret.addAll(items)
                }
            }
        }
        return ret
    }

    /**
     * 获取壁纸列表
     */
    fun getWallPaperList() {
        doUILaunch {
            // The request runs synchronously inside the IO block. A non-successful or absent
            // response throws, so catchSuccess sees a failure instead of a null body.
            val result = doIOResult {
                val apiHost = ApiClient.getApiHost()
                val path = "/app_component/wallpaper/list/v2"
                val requestUrl = ApiClient.buildHttpsUrl(apiHost) + path
                val httpHeaders = HeaderBuilder.buildHeaders(apiHost, HttpMethod.GET.toString(), path)
                val httpParams = HttpParams()
                val request = HttpClient.get<BaseBean<List<WallPaperListBean>>>(requestUrl)
                // The TypeToken keeps the nested generic type at runtime so the converter can
                // build BaseBean<List<WallPaperListBean>>.
                val type = object : TypeToken<BaseBean<List<WallPaperListBean>>>() {}.type

                request.converter(
                    JsonConverter<BaseBean<List<WallPaperListBean>>>(type)
                )
                request.params(httpParams)
                if (httpHeaders != null) {
                    request.headers(httpHeaders)
                }
                val response = request.adapt().execute()

                if (response != null && response.isSuccessful) {
                    response.body()
                } else {
                    throw response?.exception ?: UnknownError()
                }
            }
            // postValue is used so the update is safe off the main thread. A non-null result from
            // catchSuccess is treated as an error and passed to notifyError.
            catchSuccess(result, dataConsumer {
                wallPaperList.postValue(it)
                loadingSuccess()
            })?.let { e ->
                notifyError(e, pullErrorConsumer())
            }
        }
    }
}
