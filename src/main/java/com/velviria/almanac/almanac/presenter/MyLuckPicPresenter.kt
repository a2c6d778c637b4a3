/*
 * Fetches the luck image list with a GET to the base URL plus luckImageInfoPath, sending headers
 * signed for that host, method and path and merged into the shared API headers. The blocking call
 * runs inside doIOAsyncAndAwait, which wraps the outcome in a CoroutineResultBean. On success it
 * holds the parsed body. On an HTTP error it holds the server's parsed message and code. On a null
 * response or an exception it holds the alc_data_error string with code -1. Back in the doUILaunch
 * block, only a non-null body reaches requestMyLuckListSuccess, and failures produce no view
 * callback.
 */
package com.velviria.almanac.almanac.presenter

import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.R
import com.velviria.almanac.base.bean.LuckListBean
import com.velviria.almanac.base.util.CoroutineResultBean
import com.velviria.almanac.base.ext.GsonResponseConverter
import com.velviria.almanac.base.ext.getString
import com.velviria.almanac.base.util.ApiRequests
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperPresenter
import analytics2.UrlUtils
import http.HttpClient
import errors.ErrorParser
import v4.LuckPicView

class MyLuckPicPresenter : BaseSuperPresenter<LuckPicView>() {

    fun requestLuckPic() {
        doUILaunch {
            val bean: CoroutineResultBean<LuckListBean>? = doIOAsyncAndAwait {
                val params = HttpParams()
                // The signed headers cover the host, GET and luckImageInfoPath, so the request URL
                // must use the same path.
                val headers = HeaderBuilder.build(UrlUtils.getHostName(), HttpMethod.GET.toString(), UrlUtils.luckImageInfoPath)
                val headersApi = ApiRequests.buildHeaders()
                headersApi.put(headers)
                val request = HttpClient.get<LuckListBean>("${UrlUtils.getBaseUrl()}${UrlUtils.luckImageInfoPath}")
                val type = object : TypeToken<LuckListBean>() {}.type
                request.params(params)
                request.headers(headersApi)
                // The TypeToken type tells the Gson converter to decode the body as LuckListBean.
                request.converter(GsonResponseConverter<LuckListBean>(type))
                return@doIOAsyncAndAwait try {
                    val response = request.adapt().execute()
                    response?.let {
                        // A response that reports success but has a null body is still treated as
                        // an error and passed to ErrorParser.
                        if (response.isSuccessful && response.body() != null) {
                            CoroutineResultBean(response.body(), true)
                        } else {
                            val parsed = ErrorParser.parse(response)
                            CoroutineResultBean(null, false, parsed.message, parsed.code)
                        }
                    } ?: CoroutineResultBean(null, false, getString(R.string.alc_data_error), -1)
                } catch (e: Exception) {
                    e.printStackTrace()
                    CoroutineResultBean(null, false, getString(R.string.alc_data_error), -1)
                }
            }

            bean?.let {
                val data = bean.bean
                data?.let {
                    mView?.requestMyLuckListSuccess(data)
                }
            }
        }
    }

}
