/*
 * Sends one reminder to the server and mirrors the server's reply into the local reminder
 * database. Reminders without a positive id go to the add endpoint, and the rest go to the save
 * endpoint. Both branches build headers for the endpoint path, attach the shared request headers
 * and the access token when one exists, and post the reminder's fields as form parameters. The
 * reply body is parsed as a BaseHttpBean of RemindBean through a Gson type token. The request runs
 * with a synchronous execute inside the suspend function, which does not switch threads itself.
 */
package oms.mmc.almanac.gm.remind.vm

import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseHttpBean
import com.velviria.almanac.base.util.SuperNetManager as ApiRequests
import converter.JsonConverter
import oms.mmc.almanac.gm.lingqian.util.RemindDb
import oms.mmc.almanac.gm.remind.bean.RemindBean
import user.UserManager
import http.HttpClient

/**
 * Both branches throw on a failed response, so callers only get the reminder back after a response
 * counted as successful.
 */
suspend fun saveRemindCoroutine(remind: RemindBean): RemindBean {
    // Reminders without a server id are added, the others are updated by id
    val result: BaseHttpBean<RemindBean> = if (remind.id <= 0) {
        // This path must match the one appended to the URL below, because the headers are built
        // from the host, the method and this path.
        val headers = HeaderBuilder.createHeaders(
            ApiClient.getApiHost(),
            HttpMethod.POST.toString(),
            "/fees/wnl/remind_add"
        )
        headers.put(ApiRequests.buildHeaders())
        // The access-token header is added only for a non-null, non-empty token.
        val token = UserManager.getInstance().getAccessToken()
        if (!token.isNullOrEmpty()) {
            headers.put("access-token", token)
        }

        val requestParams = HttpParams()
        requestParams.put("title", remind.title)
        requestParams.put("icon", remind.icon)
        requestParams.put("color", remind.color)
        requestParams.put("remind_type", remind.remindType)
        requestParams.put("is_topping", remind.topping)
        requestParams.put("is_lunar", remind.lunar)
        requestParams.put("advanced_by", remind.advancedBy)
        requestParams.put("is_repeat", remind.repeat)
        requestParams.put("remind_sound", remind.remindSound)
        requestParams.put("remind_way", remind.remindWay)
        requestParams.put("need_remind", remind.needRemind)
        // A null extend or calculation is sent as an empty string rather than being left out.
        requestParams.put("extend", remind.extend ?: "")
        requestParams.put("calculation", remind.calculation ?: "")
        // Divides remindTime by 1000, so a millisecond value such as 1700000000000 goes out as
        // 1700000000.
        requestParams.put("remind_timestamp", remind.remindTime / 1000)
        val request = HttpClient.post<BaseHttpBean<RemindBean>>(ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + "/fees/wnl/remind_add")
        // The anonymous TypeToken subclass keeps the generic arguments at runtime, so the
        // converter can build a BaseHttpBean<RemindBean> and not a raw map.
        val type = object : TypeToken<BaseHttpBean<RemindBean>>() {}.type
        request.params(requestParams)
        request.headers(headers)
        request.converter(JsonConverter<BaseHttpBean<RemindBean>>(type))
        val response = request.adapt().execute()
        // A null or unsuccessful response ends the save with the response's exception, or with
        // UnknownError when it has none, and nothing is written locally.
        if (response != null && response.isSuccessful()) {
            response.body()
        } else {
            throw response?.getException() ?: UnknownError()
        }
    } else {
        // The update branch differs from the add branch only by the remind_save path and the extra
        // remind_id parameter that names the server copy.
        val headers = HeaderBuilder.createHeaders(
            ApiClient.getApiHost(),
            HttpMethod.POST.toString(),
            "/fees/wnl/remind_save"
        )
        headers.put(ApiRequests.buildHeaders())
        val token = UserManager.getInstance().getAccessToken()
        if (!token.isNullOrEmpty()) {
            headers.put("access-token", token)
        }

        val requestParams = HttpParams()
        requestParams.put("remind_id", remind.id)
        requestParams.put("title", remind.title)
        requestParams.put("icon", remind.icon)
        requestParams.put("color", remind.color)
        requestParams.put("remind_type", remind.remindType)
        requestParams.put("is_topping", remind.topping)
        requestParams.put("is_lunar", remind.lunar)
        requestParams.put("advanced_by", remind.advancedBy)
        requestParams.put("is_repeat", remind.repeat)
        requestParams.put("remind_sound", remind.remindSound)
        requestParams.put("remind_way", remind.remindWay)
        requestParams.put("need_remind", remind.needRemind)
        requestParams.put("extend", remind.extend ?: "")
        requestParams.put("calculation", remind.calculation ?: "")
        requestParams.put("remind_timestamp", remind.remindTime / 1000)
        val request = HttpClient.post<BaseHttpBean<RemindBean>>(ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + "/fees/wnl/remind_save")
        val type = object : TypeToken<BaseHttpBean<RemindBean>>() {}.type
        request.params(requestParams)
        request.headers(headers)
        request.converter(JsonConverter<BaseHttpBean<RemindBean>>(type))
        val response = request.adapt().execute()
        if (response != null && response.isSuccessful()) {
            response.body()
        } else {
            throw response?.getException() ?: UnknownError()
        }
    }

    // Only when the reply carries data are the server id, userId and deviceSn copied onto the
    // caller's reminder and stored locally. With null data, both the reminder and the database
    // stay untouched.
    result.data?.run {
        remind.id = id
        remind.userId = userId
        remind.deviceSn = deviceSn
        // addRemind receives the already updated object, so the stored row carries the
        // server-assigned id.
        RemindDb.getInstance().remindDao().addRemind(remind)
    }

    // Returns the same instance that was passed in, changed in place when data arrived.
    return remind
}
