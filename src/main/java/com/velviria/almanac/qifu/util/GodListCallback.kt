/*
 * Loads the god list from a network string response. A list parsed from a fresh network reply is
 * written to QifuDatabase before the caller gets it, while a cached reply is passed straight
 * through. When the list can't be parsed, the server reports failure, or the request errors, it
 * falls back to the gods stored in QifuDatabase, and only a null fallback carries an error
 * message. Database work runs inside context.async, whose second block receives the first block's
 * result and then calls the nullable callback.
 */
package com.velviria.almanac.qifu.util

import android.content.Context
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.base.ext.getString2
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.God
import com.lzy.okgo.model.Response as HttpResponse
import errors.ErrorParser
import com.lzy.okgo.callback.StringCallback

internal class GodListCallback(
    private val context: Context,
    private val callback: ((List<God>?, String?) -> Unit)?
) : StringCallback() {
    override fun onResponse(response: HttpResponse<String>?) {
        val result = response?.body.parseResponse()
        if (result.isSuccess) {
            // GodListToken supplies the generic list type that Gson needs. A null result here
            // takes the stored-list fallback below.
            val gods = GsonUtils.fromJson<List<God>>(result.data, GodListToken().type)
            if (gods != null) {
                // Fresh network data replaces the local cache
                if (response != null && !response.isFromCache) {
                    context.async({ cacheGods(gods) }) { notifyCached(callback, gods, it) }
                } else {
                    callback?.invoke(gods, null)
                }
            } else {
                context.async({ defaultGodsForEmpty() }) { notifyGods(callback, it) }
            }
        } else {
            context.async({ defaultGodsForFailure() }) { notifyFallbackGods(callback, it) }
        }
    }

    override fun onError(response: HttpResponse<String>?) {
        super.onError(response)
        context.async({ defaultGodsForError() }) { godsForError ->
            invokeWithError(callback, response, godsForError)
        }
    }

    override fun onRetry(response: HttpResponse<String>?) {
        super.onRetry(response)
        // A retried response is handled exactly like a normal one, including the cache check.
        onResponse(response)
    }

    private fun cacheGods(gods: List<God>) {
        // Clearing first makes the saved list replace the stored one instead of adding to it.
        QifuDatabase.clearGods()
        QifuDatabase.saveGods(gods)
    }

    private fun notifyCached(
        callback: ((List<God>?, String?) -> Unit)?,
        gods: List<God>,
        unit: Unit
    ) {
        callback?.invoke(gods, null)
    }

    private fun defaultGodsForEmpty(): List<God>? = QifuDatabase.queryGods()

    private fun notifyGods(
        callback: ((List<God>?, String?) -> Unit)?,
        gods: List<God>?
    ) {
        callback?.invoke(gods, if (gods == null) getString2(R.string.lingji_data_error) else null)
    }

    private fun defaultGodsForFailure(): List<God>? = QifuDatabase.queryGods()

    private fun notifyFallbackGods(
        callback: ((List<God>?, String?) -> Unit)?,
        gods: List<God>?
    ) {
        callback?.invoke(gods, if (gods == null) getString2(R.string.lingji_data_error) else null)
    }

    private fun defaultGodsForError(): List<God>? = QifuDatabase.queryGods()

    private fun invokeWithError(
        callback: ((List<God>?, String?) -> Unit)?,
        response: HttpResponse<String>?,
        gods: List<God>?
    ) {
        callback?.invoke(
            gods,
            if (gods == null) ErrorParser.parse(response)?.message ?: getString2(R.string.lingji_data_error) else null
        )
    }
}
