/*
 * Handles the reply to buying a prop and reports an integer status with a message: 1 for success,
 * 2 for a not-enough-coins reply, and -1 for any other code or a transport error. On success it
 * stores a positive data version, records the purchase with StatTracker, and waits for
 * QifuHelper.loadGongPingCount before reporting.
 */
package com.velviria.almanac.qifu.util

import android.content.Context
import com.velviria.almanac.base.ext.getString2
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.BuddhaPropData
import app.fate.route.DataVersionHelper
import com.lzy.okgo.model.Response as HttpResponse
import errors.ErrorParser
import com.lzy.okgo.callback.StringCallback

internal class PropBuyCallback(
    private val dataVersion: Int?,
    private val prop: BuddhaPropData,
    private val context: Context,
    private val gongPingId: Int,
    private val callback: (Int, String) -> Unit
) : StringCallback() {
    override fun onResponse(response: HttpResponse<String>?) {
        val result = QifuHelper.parseResponseStatic(response?.body)
        val code = result.code
        // Only code 1 counts as a purchase, and the two failure statuses let callers tell the coin
        // shortfall apart.
        if (code != 1) {
            // 21011: not enough coins
            if (code != 21011) {
                callback(-1, getString2(R.string.lingji_data_error))
                return
            } else {
                callback(2, getString2(R.string.lj_plug_qf_fubibuzu))
                return
            }
        } else {
            val version = dataVersion ?: 0
            if (version > 0) {
                DataVersionHelper.updateVersion(version)
            }
            // A null or non-numeric prop type is tracked as 0.
            StatTracker.trackBuyClick(prop.type?.toIntOrNull() ?: 0, prop.name, dataVersion?.toString())
            QifuHelper.loadGongPingCount(context, gongPingId) { remainCount ->
                showBuySuccess(callback, remainCount)
            }
            return
        }
    }

    override fun onError(response: HttpResponse<String>?) {
        super.onError(response)
        // Transport errors use the same -1 status as unknown server codes, preferring the parsed
        // error message.
        callback(-1, ErrorParser.parse(response)?.message ?: getString2(R.string.lingji_data_error))
    }

    private fun showBuySuccess(callback: (Int, String) -> Unit, remainCount: Int) {
        callback(1, getString2(R.string.md_buy_success))
    }
}
