/*
 * Fetches props of the given type with a synchronous HTTP call and wraps every outcome in a
 * CoroutineResultBean, so callers never see an exception. The request params and any headers are
 * built first, then a JSON converter typed by BuddhaPropBeanType is attached, and then execute
 * runs on the calling thread.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import apierror.ResponseErrorParser
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.R
import com.velviria.almanac.base.util.CoroutineResultBean
import com.velviria.almanac.base.ext.ExtUtils
import converter.JsonConverter
import mmc.fortunetelling.pray.qifutai.dao.BuddhaPropBean
import network.HeaderProvider

internal suspend fun requestBuddhaProp(type: Int): CoroutineResultBean<BuddhaPropBean> {
    val headerMaps = HeaderProvider.buildHeaders()
    val params = HttpParams()
    params.put("ak", "YOUR_APP_KEY")
    params.put("ar", "YOUR_APP_REALM")
    params.put("as", "YOUR_APP_SECRET")
    params.put("type", type)
    params.put("flag", "v8")
    params.put("app_type", "1")
    var param = v2.a_2.x<BuddhaPropBean>(api.ApiUrls.PROP_BY_TYPE)
        .params(params)
    // Headers are attached only when buildHeaders returns non-null; otherwise the request goes out
    // with only its params.
    if (null != headerMaps) {
        param = param.headers(headerMaps)
    }
    param.converter(JsonConverter<BuddhaPropBean>(BuddhaPropBeanType().type))
    return try {
        val response: e3.a_2<BuddhaPropBean>? = param.adapt().execute()
        if (response != null) {
            // This branch needs response.h() to be true and response.a() to be non-null; a null
            // body also goes to ResponseErrorParser for its message and code.
            if (response.h() && response.a() != null) {
                CoroutineResultBean(response.a(), true)
            } else {
                val errorParser: ResponseErrorParser.ErrorInfo = ResponseErrorParser.parse<BuddhaPropBean>(response)
                CoroutineResultBean(null,
                    false, errorParser.errorMessage(), errorParser.errorCode())
            }
        } else {
            // A null response and any thrown exception both give the generic data-error string
            // with code -1.
            CoroutineResultBean(null, false, ExtUtils.getString(R.string.alc_data_error), -1)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        CoroutineResultBean(null, false, ExtUtils.getString(R.string.alc_data_error), -1)
    }
}
