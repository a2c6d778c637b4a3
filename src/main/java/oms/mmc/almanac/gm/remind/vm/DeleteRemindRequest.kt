/*
 * Sends a POST to the remind_delete path with the built headers and the remind id. It waits on a
 * blocking execute call. It removes the local row only when the server response passes httpCheck.
 */
package oms.mmc.almanac.gm.remind.vm

import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseHttpBean
import com.velviria.almanac.base.util.SuperNetManager as ApiRequests
import converter.JsonConverter
import http.HttpClient
import oms.mmc.almanac.gm.lingqian.util.RemindDb
import oms.mmc.almanac.gm.remind.bean.RemindBean
import user.UserManager

/**
 * Execute delete remind HTTP request and update local DB.
 */
fun deleteRemindRequest(remind: RemindBean): Boolean {
    // The host, method and path given to the header builder match the request URL below, so a
    // change to one must be made in both places.
    val headers = HeaderBuilder.build(ApiClient.getApiHost(), HttpMethod.POST.toString(), "/fees/wnl/remind_delete")
    headers.put(ApiRequests.buildHeaders())
    val token = UserManager.getInstance().getAccessToken()
    // The access-token header is added only when the token is non-null and non-empty.
    if (!token.isNullOrEmpty()) headers.put("access-token", token)
    val params = HttpParams().apply { put("remind_id", remind.id) }
    // The converter takes its Type from BaseHttpBeanObjectToken, so the body is parsed as
    // BaseHttpBean<Any>.
    val call = HttpClient.post<BaseHttpBean<Any>>(ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + "/fees/wnl/remind_delete")
        .params(params).headers(headers).converter(JsonConverter<BaseHttpBean<Any>>(BaseHttpBeanObjectToken().type)).adapt()
    val response = call.execute()
    // A null or unsuccessful response is thrown as its exception, or as UnknownError when it
    // carries none. Callers see a transport failure as a throw rather than as false.
    val bean = if (response != null && response.isSuccessful()) response.body() else throw response?.getException() ?: UnknownError()
    // When httpCheck fails, the function returns false and leaves the local database untouched.
    return if (bean.httpCheck()) { RemindDb.getInstance().remindDao().delete(remind); true } else false
}
