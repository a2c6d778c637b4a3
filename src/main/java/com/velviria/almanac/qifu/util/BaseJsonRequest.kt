package com.velviria.almanac.qifu.util

import android.content.Context
import com.lzy.okgo.callback.StringCallback
import http.HttpClient
import oms.mmc.util.AppInfoUtils
import org.json.JSONObject
import user.UserManager
import java.security.MessageDigest

/**
 * A POST of the prayer server: the added params and the request body's fields go form-encoded, with the default
 * fields that the flags choose; the reply goes to the string callback.
 */
open class BaseJsonRequest(
    protected val url: String,
    protected val context: Context,
    /** Whether the user's id goes with the request (the server keeps each user's altar under it). */
    protected val userBound: Boolean,
    protected val params: Map<String, String?>,
    protected val requestBody: JSONObject?,
    protected val defaultParamFlag: Int,
    protected val requestBodyDefaultFlag: Int,
    protected val isSign: Boolean,
    protected val callback: StringCallback?
) {

    fun post() {
        val form = linkedMapOf<String, String>()
        requestBody?.keys()?.forEach { key -> form[key] = requestBody.opt(key)?.toString() ?: "" }
        if (requestBodyDefaultFlag and REQUEST_BODY_DEFAULT_SN != 0 && userBound) {
            form["userid"] = UserManager.getInstance().getUserId()
        }
        if (requestBodyDefaultFlag and REQUEST_BODY_DEFAULT_VERSION != 0) {
            form["version"] = AppInfoUtils.getVersionName(context) ?: ""
        }
        params.forEach { (key, value) -> if (value != null) form[key] = value }
        if (defaultParamFlag and DEFAULT_PARAM_FLAG_TIMESTAMP != 0) {
            form["timestamp"] = (System.currentTimeMillis() / 1000).toString()
        }
        if (isSign && defaultParamFlag and DEFAULT_PARAM_FLAG_SIGN != 0) {
            form["sign"] = sign(form)
        }
        val request = HttpClient.post<String>(url)
        form.forEach { (key, value) -> request.params(key, value) }
        request.execute(callback ?: object : StringCallback() {
            override fun onSuccess(response: com.lzy.okgo.model.Response<String>?) {}
        })
    }

    /** MD5 (hex) of the fields sorted by name, as "k=v" joined by "&". */
    private fun sign(form: Map<String, String>): String {
        val text = form.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }
        return MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    companion object {
        /** The body's fields go form-encoded. */
        const val REQUEST_BODY_FLAG_ENCODE = 1

        const val DEFAULT_PARAM_FLAG_TIMESTAMP = 1
        const val DEFAULT_PARAM_FLAG_SIGN = 2

        const val REQUEST_BODY_DEFAULT_SN = 1
        const val REQUEST_BODY_DEFAULT_VERSION = 2
        const val REQUEST_BODY_DEFAULT_ALL = REQUEST_BODY_DEFAULT_SN or REQUEST_BODY_DEFAULT_VERSION
    }
}
