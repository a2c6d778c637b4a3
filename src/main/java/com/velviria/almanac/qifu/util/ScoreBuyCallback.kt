/*
 * Handles the reply to a score purchase. On status code 1 it stores a positive data version,
 * reloads the offering count and then reports the buy-success string. Any other code, or a
 * transport error, reports failure.
 */
package com.velviria.almanac.qifu.util

import android.content.Context
import com.velviria.almanac.base.ext.getString2
import com.velviria.almanac.qifu.R
import app.fate.route.DataVersionHelper
import com.lzy.okgo.model.Response as HttpResponse
import errors.ErrorParser
import almanac.api.ResponseParser
import com.lzy.okgo.callback.StringCallback

internal class ScoreBuyCallback(
    private val dataVersion: Int?,
    private val context: Context,
    private val gongPingId: String?,
    private val countText: String?,
    private val callback: (Boolean, String) -> Unit
) : StringCallback() {
    override fun onResponse(response: HttpResponse<String>?) {
        val result = ResponseParser.parseResponse(response?.body)
        if (result.code == 1) {
            // A null or non-positive dataVersion leaves the stored version untouched.
            val version = dataVersion ?: 0
            if (version > 0) {
                DataVersionHelper.updateVersion(version)
            }
            // Both strings default to 0 when null or non-numeric, so gongPingId "12" gives 12 and
            // "abc" gives 0.
            QifuHelper.loadGongPingCount(context, gongPingId?.toIntOrNull() ?: 0, countText?.toIntOrNull() ?: 0) { remainCount ->
                showBuySuccess(callback, remainCount)
            }
        } else {
            callback(false, getString2(R.string.lingji_data_error))
        }
    }

    override fun onError(response: HttpResponse<String>?) {
        super.onError(response)
        // The parsed error message is preferred over the generic data-error string.
        callback(false, ErrorParser.parse(response)?.message ?: getString2(R.string.lingji_data_error))
    }

    private fun showBuySuccess(callback: (Boolean, String) -> Unit, remainCount: Int) {
        callback(true, getString2(R.string.md_buy_success))
    }
}
