/*
 * Posts a request for offering data of the given type, and the suspension always resumes with a
 * CoroutineResultBean: the parsed body on success, the server's parsed error message and code on
 * an unsuccessful response, or a generic data error with code -1 when no response comes back or
 * any exception is thrown. Params, headers and the Gson converter are attached inside the
 * suspension, and the call is executed synchronously there.
 */
package com.velviria.almanac.qifu.viewmodel

import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.R
import com.velviria.almanac.base.util.CoroutineResultBean
import com.velviria.almanac.base.ext.GsonResponseConverter
import com.velviria.almanac.base.ext.getString2
import com.velviria.almanac.qifu.dao.BuddhaPropBean
import errors.ErrorParser
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import almanac.api.AlmanacApi
import http.HttpClient
import app.config.AppConfig

/**
 * 按类型请求道具数据
 */
suspend fun requestPropForType(type: Int): CoroutineResultBean<BuddhaPropBean> {
    val params = HttpParams()
    params.put("ak", "YOUR_APP_KEY")
    params.put("ar", "YOUR_APP_ID")
    params.put("as", "YOUR_APP_SECRET")
    params.put("type", type)
    params.put("flag", "v8")
    params.put("app_type", "1")

    val headers = AlmanacApi.buildHeaders()

    val call = HttpClient.post<BuddhaPropBean>(AppConfig.offeringGetUrl)

    return suspendCoroutine {
        call.params(params)
        // Headers are optional; when buildHeaders gives null the request goes out without extra
        // headers.
        headers?.let {
            call.headers(headers)
        }
        // The converter uses BuddhaPropBeanType's reflected type so Gson can build a
        // BuddhaPropBean from the response body.
        call.converter(GsonResponseConverter<BuddhaPropBean>(BuddhaPropBeanType().type))
        try {
            val response = call.adapt().execute()
            if (response != null) {
                // Success needs both a successful status and a non-null body; a successful but
                // empty response falls into the error branch.
                if (response.isSuccessful() && response.body() != null) {
                    val coroutineResultBean = CoroutineResultBean(response.body(), true)
                    it.resume(coroutineResultBean)
                } else {
                    val errorParser = ErrorParser.parse(response)
                    val coroutineResultBean = CoroutineResultBean<BuddhaPropBean>(
                        null,
                        false,
                        errorParser.message, errorParser.code
                    )
                    it.resume(coroutineResultBean)
                }
            } else {
                val coroutineResultBean = CoroutineResultBean<BuddhaPropBean>(
                    null, false, getString2(R.string.alc_data_error), -1
                )
                it.resume(coroutineResultBean)
            }
        } catch (e: Exception) {
            e.printStackTrace()

            val coroutineResultBean = CoroutineResultBean<BuddhaPropBean>(
                null, false, getString2(R.string.alc_data_error), -1
            )
            it.resume(coroutineResultBean)
        }
    }
}
