/*
 * Builder gathers the url, context, user flag, params, body, flags, signing choice and callback,
 * then build() hands them to BaseJsonRequest through the private constructor, so requests come
 * only from build(). Params keep insertion order in a LinkedHashMap; a repeated key keeps its
 * first position but takes its last value.
 */
package com.velviria.almanac.qifu.util

import android.content.Context
import com.lzy.okgo.callback.StringCallback
import org.json.JSONObject

/** A prayer-server request put together by its Builder. */
class PurchasJsonRequest private constructor(builder: Builder) : BaseJsonRequest(
    builder.url, builder.context, builder.userBound, builder.params, builder.requestBody,
    builder.defaultParamFlag, builder.requestBodyDefaultFlag, builder.isSign, builder.callback
) {

    class Builder @JvmOverloads constructor(
        internal val url: String,
        internal val context: Context,
        internal val userBound: Boolean = true
    ) {
        internal val params = linkedMapOf<String, String?>()
        internal var requestBody: JSONObject? = null
        internal var requestBodyFlag = 0
        internal var defaultParamFlag = 0
        internal var requestBodyDefaultFlag = 0
        internal var isSign = false
        internal var callback: StringCallback? = null

        /** Whether the request is signed; the second flag (the reply's signature) is not checked by this client. */
        fun setIsSign(sign: Boolean, replySign: Boolean) = apply { isSign = sign }

        fun setRequestBodyFlag(flag: Int) = apply { requestBodyFlag = flag }

        fun setDefaultParamFlag(flag: Int) = apply { defaultParamFlag = flag }

        fun setRequestBodyDefaultFlag(flag: Int) = apply { requestBodyDefaultFlag = flag }

        fun setRequestBody(body: JSONObject?) = apply { requestBody = body }

        /**
         * A null value is kept here; post() leaves it out of the form.
         */
        fun addParams(key: String, value: String?) = apply { params[key] = value }

        /**
         * With no callback set, post() supplies an empty one.
         */
        fun setStringCallback(callback: StringCallback) = apply { this.callback = callback }

        fun build() = PurchasJsonRequest(this)
    }
}
