package com.talvavan.pay.http

import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import java.security.MessageDigest

/** The common query parameters of the app's algorithm requests: channel, app key and time, signed when asked. */
object ParamsHelper {
    @JvmStatic
    fun addCommonParams(params: HttpParams, sign: Boolean): HttpParams {
        params.put("channel", ApiClient.getChannel())
        params.put("appkey", HeaderBuilder.getAppKey())
        params.put("timestamp", (System.currentTimeMillis() / 1000).toString())
        if (sign) {
            // the sorted parameters and the app's sign key, as an MD5 hex digest
            val plain = params.urlParamsMap.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value.joinToString(",")}" }
            val digest = MessageDigest.getInstance("MD5").digest((plain + HeaderBuilder.getSignKey()).toByteArray())
            params.put("sign", digest.joinToString("") { "%02x".format(it) })
        }
        return params
    }
}
