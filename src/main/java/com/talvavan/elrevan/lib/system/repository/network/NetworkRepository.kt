package com.talvavan.elrevan.lib.system.repository.network

import android.content.Context
import callback.ResponseCallback
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.PostRequest
import com.talvavan.elrevan.lib.system.v3pay.bean.ZwPayOrderModel
import com.talvavan.pay.http.HeaderBuilder
import com.talvavan.pay.model.ResultModel
import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact
import oms.mmc.util.DeviceUtils
import com.lzy.okgo.model.Response
import com.velviria.almanac.utils.Utils
import io.reactivex.Observable
import j3.RequestCallback
import j3.RequestError
import oms.mmc.fortunetelling.independent.elrevan.bean.Contacts
import user.UserManager

/** The Ziwei app's requests to its servers. */
object NetworkRepository {

    @JvmStatic
    fun getInstance(): NetworkRepository = this

    /**
     * A page of the paid orders of this device, or of the signed-in user, at the pay centre, newest first; the
     * module code narrows them where given.
     */
    @JvmStatic
    fun requestOrderList(context: Context?, moduleCode: String?, page: Int, perPage: Int,
                         callback: ResponseCallback<ResultModel<ZwPayOrderModel>>) {
        val path = "/pay/order/list"
        OkGo.get<ResultModel<ZwPayOrderModel>>(HeaderBuilder.genUrl(path))
            .headers(HeaderBuilder.common(context))
            .headers(HeaderBuilder.build(HeaderBuilder.getHost(), "GET", path))
            .params("device_id", DeviceUtils.getDeviceId(context))
            .params("user_id", UserManager.getInstance().getUserInfo()?.userId ?: "")
            .params("status", "paid")
            .params("module_code", moduleCode ?: "")
            .params("page", page.toString())
            .params("per_page", perPage.toString())
            .execute(callback)
    }

    /** Adds a person to the contacts server (the parameters of ParamsBuilder); the answer is the person as kept. */
    fun request(tag: Any?, params: HttpParams): PostRequest<ElrevanContact?> =
        OkGo.post<ElrevanContact?>(ApiUrls.contactsElrevanUrl).tag(tag).params(params)

    /** The people that the contacts server keeps for this device or the signed-in user, oldest first. */
    fun searchContacts(tag: Any?, params: HttpParams, callback: RequestCallback<Contacts>) {
        val context = Utils.getContext()
        OkGo.get<Contacts>(ApiUrls.contactsElrevanUrl).tag(tag).params(params)
            .params("device_id", DeviceUtils.getDeviceId(context))
            .params("user_id", UserManager.getInstance().getUserId() ?: "")
            .execute(object : ResponseCallback<Contacts>() {
                override fun onSuccess(response: Response<Contacts>) {
                    callback.onSuccess(response.body())
                }

                override fun onError(response: Response<Contacts>) {
                    val error = RequestError(response.code(), response.exception?.message)
                    callback.handleError(error)
                    callback.onFailure(error)
                }

                override fun onFinish() {
                    callback.onComplete()
                }
            })
    }

    /** Deletes the person of [params]' contact_digest from the owner's list; the answer is {"deleted": n}. */
    fun deleteContact(tag: Any?, params: HttpParams): Observable<String> = Observable.fromCallable {
        val context = Utils.getContext()
        val request = OkGo.post<String>(ApiUrls.contactsElrevanUrl + "/delete").tag(tag).params(params)
            .params("device_id", DeviceUtils.getDeviceId(context))
            .params("user_id", UserManager.getInstance().getUserId() ?: "")
        request.client.newCall(request.generateRequest()).execute().use { it.body()?.string() ?: "" }
    }

    /** Cancels the requests made with [tag]. */
    fun cancel(tag: Any?) {
        OkGo.getInstance().cancelTag(tag)
    }
}
