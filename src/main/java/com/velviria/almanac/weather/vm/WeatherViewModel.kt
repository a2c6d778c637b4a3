/*
 * Finds the user's city from a server-side IP position and publishes it through locateCity.
 * loadIPLocation posts to /auth/user/position inside doIOResult and wraps the blocking call in a
 * coroutine. On success it passes the returned city name to searchCity, where SearchCityCallback
 * saves the first match and sets locateCity. Failures at either stage go to pullErrorConsumer.
 */
package com.velviria.almanac.weather.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.coroutine.other.catchSuccess
import com.velviria.almanac.coroutine.other.notifyError
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.weather.bean.IPLocation
import converter.JsonConverter
import kotlinx.coroutines.suspendCancellableCoroutine
import weatherdata.WeatherDataManager
import http.HttpClient
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class WeatherViewModel : LoadingViewModel() {
    val toolbarHeight = MutableLiveData<Int>()

    val locateCity = MutableLiveData<CityInfo>()

    /**
     * The result does not come back as a return value; it arrives later in SearchCityCallback.
     */
    private fun searchCity(context: Context, city: String?) {
        val manager = WeatherDataManager.getInstance(context)
        manager.searchCity(city, SearchCityCallback(context, this))
    }

    /**
     * 获取当前定位城市
     */
    fun loadIPLocation(context: Context) {
        doUILaunch {
            //执行IO线程
            val result = doIOResult {
                val method = HttpMethod.POST.toString()
                // Headers are built from the host, method and path, so they must match the POST
                // URL below. When they are null, the request is sent without them.
                val headers = HeaderBuilder.createHeaders(ApiClient.getApiHost(), method, "/auth/user/position")

                val params = HttpParams()

                val request = HttpClient.post<BaseBean<IPLocation>>(ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + "/auth/user/position")
                suspendCancellableCoroutine<BaseBean<IPLocation>> { continuation ->
                    request.params(params)
                    if (headers != null) {
                        request.headers(headers)
                    }
                    val type = object : TypeToken<BaseBean<IPLocation>?>() {}.type
                    request.converter(JsonConverter(type))

                    // execute() blocks, so the continuation is resumed before
                    // suspendCancellableCoroutine returns.
                    val response = request.adapt().execute()
                    if (response != null && response.isSuccessful()) {
                        continuation.resume(response.body())
                    } else {
                        // A null response, or a failed one with no exception of its own, fails
                        // with UnknownError.
                        continuation.resumeWithException(response?.getException() ?: UnknownError())
                    }
                }
            }

            // Only a successful result reaches dataConsumer; model.city is passed on even if null.
            val success = result.catchSuccess(
                    dataConsumer { model ->
                        searchCity(context, model.city)
                    }
            )
            // Errors from the request above are routed to pullErrorConsumer.
            success.notifyError(pullErrorConsumer())
        }
    }
}
