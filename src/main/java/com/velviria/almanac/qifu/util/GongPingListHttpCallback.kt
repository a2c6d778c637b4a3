/*
 * Turns the prayer server's GongPing list reply into a list for the caller's callback, with the
 * list kept in QifuDatabase as the fallback. A successful reply that parses, when it comes from
 * the network, replaces the stored list before the callback hears it; one served from the cache is
 * passed straight on. A reply that cannot be parsed, a failed reply and a network error all hand
 * over the stored list instead, with an error message only when nothing is stored. Database work
 * goes through QifuHelper.runAsync, whose second block receives the first block's result.
 */
package com.velviria.almanac.qifu.util

import android.content.Context
import com.velviria.almanac.base.ext.getString2
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.GongPing
import com.lzy.okgo.model.Response as HttpResponse
import errors.ErrorParser
import com.lzy.okgo.callback.StringCallback

internal class GongPingListHttpCallback(
    private val context: Context,
    private val callback: ((List<GongPing>?, String?) -> Unit)?
) : StringCallback() {
    override fun onResponse(response: HttpResponse<String>?) {
        val result = QifuHelper.parseResponseStatic(response?.body)
        if (result.isSuccess) {
            val gongPings = GongPingListParser.getInstance().parseGongPingList(result.data)
            if (gongPings != null) {
                // Fresh network data replaces the local cache
                if (response != null && !response.isCached) {
                    // Only fresh (non-cached) replies are written: the stored list is cleared,
                    // then saved, and the callback hears the list after that write; notifyCached
                    // ignores the Unit the write returns.
                    QifuHelper.runAsync(context, { cacheGongPings(gongPings) }) { notifyCached(callback, gongPings, it) }
                } else {
                    callback?.invoke(gongPings, null)
                }
            } else {
                // A successful reply whose list cannot be parsed falls back to the stored list, as
                // a failed reply does below.
                QifuHelper.runAsync(context, { defaultGongPingsForEmpty() }) { notifyGongPings(callback, it) }
            }
        } else {
            QifuHelper.runAsync(context, { defaultGongPingsForFailure() }) { notifyFallbackGongPings(callback, it) }
        }
    }

    override fun onError(response: HttpResponse<String>?) {
        super.onError(response)
        QifuHelper.runAsync(context, { defaultGongPingsForError() }) { gongPingsForError ->
            invokeWithError(callback, response, gongPingsForError)
        }
    }

    override fun onRetry(response: HttpResponse<String>?) {
        super.onRetry(response)
        // A retried reply takes the same path as a first one, including the store write when it is
        // not from the cache.
        onResponse(response)
    }

    private fun cacheGongPings(gongPings: List<GongPing>) {
        QifuDatabase.clearGongPings()
        QifuDatabase.saveGongPings(gongPings)
    }

    private fun notifyCached(
        callback: ((List<GongPing>?, String?) -> Unit)?,
        gongPings: List<GongPing>,
        unit: Unit
    ) {
        callback?.invoke(gongPings, null)
    }

    private fun defaultGongPingsForEmpty(): List<GongPing>? = QifuDatabase.queryGongPings()

    private fun notifyGongPings(
        callback: ((List<GongPing>?, String?) -> Unit)?,
        gongPings: List<GongPing>?
    ) {
        callback?.invoke(gongPings, if (gongPings == null) getString2(R.string.lingji_data_error) else null)
    }

    private fun defaultGongPingsForFailure(): List<GongPing>? = QifuDatabase.queryGongPings()

    private fun notifyFallbackGongPings(
        callback: ((List<GongPing>?, String?) -> Unit)?,
        gongPings: List<GongPing>?
    ) {
        callback?.invoke(gongPings, if (gongPings == null) getString2(R.string.lingji_data_error) else null)
    }

    private fun defaultGongPingsForError(): List<GongPing>? = QifuDatabase.queryGongPings()

    private fun invokeWithError(
        callback: ((List<GongPing>?, String?) -> Unit)?,
        response: HttpResponse<String>?,
        gongPings: List<GongPing>?
    ) {
        // With no stored list, the message is the parsed error's, or else the generic data error;
        // with a stored list, it is null.
        callback?.invoke(
            gongPings,
            if (gongPings == null) ErrorParser.parse(response)?.message ?: getString2(R.string.lingji_data_error) else null
        )
    }
}
