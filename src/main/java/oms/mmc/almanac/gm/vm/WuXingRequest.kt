/*
 * Fetches the WuXingResp for the current minute from the huangli endpoint with a GET request. The
 * current time becomes the yunshi_time param. Headers are built for the same host, method and path
 * as the URL. The data string in the reply is passed through StringExt.decrypt and then parsed by
 * GsonUtils into WuXingResp.
 */
package oms.mmc.almanac.gm.vm

import com.google.gson.JsonParser
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.base.ext.formatCalendar
import com.velviria.almanac.dress.bean.WuXingResp
import com.velviria.almanac.util.res.GsonUtils
import http.HttpClient
import network.executeRequest
import java.util.Calendar

suspend fun requestWuXing(): WuXingResp {
    val now = Calendar.getInstance()
    // The time is written to the minute as twelve digits, so calls made within the same minute
    // send the same params.
    val yunshiTime = now.formatCalendar("yyyyMMddHHmm")

    val headers = HeaderBuilder.buildHeaders(
        ApiClient.getApiHost(),
        HttpMethod.GET.toString(),
        "/algorithm/v2/bazi/huangli"
    )
    val params = HttpParams().apply {
        put("yunshi_time", yunshiTime)
        put("optional_list", "7")
    }

    return ((HttpClient.get<String>("${ApiClient.toApiUrl(ApiClient.getApiHost())}/algorithm/v2/bazi/huangli")
        .executeRequest(params = params, headers = headers, cacheStyle = 1) as String).let {
        // The body must be a JSON object whose data field is a string. Otherwise Gson throws here,
        // before decryption.
        val json = JsonParser().parse(it).asJsonObject.get("data").asString
        GsonUtils.fromJson(StringExt.decrypt(json), WuXingRespTypeToken().type)
    })
}
