/*
 * Pushes every reminder held in the local database to the add endpoint, sending one request per
 * reminder in the order queryAll returns them. Each request is built like an add in
 * saveRemindCoroutine, with no remind_id, and its reply is parsed through UploadLocalTypeToken. A
 * failed response throws and stops the loop, so the current reminder and any later ones stay in
 * the database.
 */
package oms.mmc.almanac.gm.remind.vm

import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.util.SuperNetManager as ApiRequests
import converter.JsonConverter
import com.velviria.almanac.base.bean.BaseHttpBean
import oms.mmc.almanac.gm.remind.bean.RemindBean
import oms.mmc.almanac.gm.lingqian.util.RemindDb
import user.UserManager
import http.HttpClient

suspend fun uploadLocalCoroutine(): Boolean {
    // Runs one reminder at a time, and a reminder already accepted stays deleted even if a later
    // request throws.
    RemindDb.getInstance().remindDao().queryAll().forEach {
        val headers = HeaderBuilder.createHeaders(
            ApiClient.getApiHost(),
            HttpMethod.POST.toString(),
            "/fees/wnl/remind_add"
        )
        headers.put(ApiRequests.buildHeaders())
        val token = UserManager.getInstance().getAccessToken()
        if (!token.isNullOrEmpty()) {
            headers.put("access-token", token)
        }

        val requestParams = HttpParams()
        requestParams.put("title", it.title)
        requestParams.put("icon", it.icon)
        requestParams.put("color", it.color)
        requestParams.put("remind_type", it.remindType)
        requestParams.put("is_topping", it.topping)
        requestParams.put("is_lunar", it.lunar)
        requestParams.put("advanced_by", it.advancedBy)
        requestParams.put("is_repeat", it.repeat)
        requestParams.put("remind_sound", it.remindSound)
        requestParams.put("remind_way", it.remindWay)
        requestParams.put("need_remind", it.needRemind)
        requestParams.put("extend", it.extend ?: "")
        requestParams.put("calculation", it.calculation ?: "")
        // Divides remindTime by 1000 as in the save path, e.g. 1700000000000 is sent as
        // 1700000000.
        requestParams.put("remind_timestamp", it.remindTime / 1000)
        val request = HttpClient.post<BaseHttpBean<RemindBean?>>(ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + "/fees/wnl/remind_add")
        // The shared token type allows null data, and the data field is never read here.
        val type = UploadLocalTypeToken().type

        request.params(requestParams)
        request.headers(headers)
        request.converter(JsonConverter<BaseHttpBean<RemindBean?>>(type))
        val response = request.adapt().execute();
        val result = if (response != null && response.isSuccessful()) {
            response.body()
        } else {
            throw response?.getException() ?: UnknownError()
        }

        // The local copy is dropped once the server has accepted it
        if (result.httpCheck()) {
            RemindDb.getInstance().remindDao().delete(it)
        }
    }

    // Returns true whenever the loop finishes, including for an empty database or when some
    // replies failed httpCheck.
    return true
}
