/*
 * Sends the signature on a user's charm copy to the wish server, through one shared instance from
 * getInstance. The form carries the current user id, the copy's id and the signature fields, with
 * each missing text sent as an empty string. The reply body is parsed as JSON for the caller.
 */
package oms.mmc.fortune.utils

import android.content.Context
import almanac.api.WishApiClient
import callback.ApiCallback
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import error.ErrorInfo
import http.HttpClient
import oms.mmc.fu.module.bean.LingFu
import org.json.JSONObject
import user.UserManager

/** The charm server's requests: the signature put on a copy. */
class LingFuService private constructor() {

    /** Sends [fu]'s signature (and the second person's, if any); [callback] hears the server's reply ({"code":1} when kept). */
    fun uploadUserLabel(context: Context, fu: LingFu, callback: ApiCallback<JSONObject>) {
        val label = fu.userLabel
        HttpClient.post<String>(WishApiClient.url("/lingfu/label_save.api"))
            .params("userid", UserManager.getInstance().getUserId())
            .params("fu_id", fu.fuId)
            .params("name", label.name ?: "")
            .params("time", label.time ?: "")
            .params("addr", label.addr ?: "")
            .params("wish", label.wish ?: "")
            .params("next_name", label.next?.name ?: "")
            .params("next_time", label.next?.time ?: "")
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    try {
                        // A null body becomes "", and that or any non-JSON body makes JSONObject
                        // throw; such an exception, or one thrown by callback.onSuccess itself,
                        // reaches onError with code -1.
                        callback.onSuccess(JSONObject(response.body() ?: ""))
                    } catch (e: Exception) {
                        callback.onError(ErrorInfo(-1, e.message ?: ""))
                    }
                }

                override fun onError(response: Response<String>) {
                    // A failed request passes the HTTP response code, and the exception's message
                    // or an empty string.
                    callback.onError(ErrorInfo(response.code(), response.exception?.message ?: ""))
                }
            })
    }

    companion object {
        private val INSTANCE = LingFuService()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
