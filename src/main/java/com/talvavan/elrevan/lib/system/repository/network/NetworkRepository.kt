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

    /** Cancels the requests made with [tag]. */
    fun cancel(tag: Any?) {
        OkGo.getInstance().cancelTag(tag)
    }
}
