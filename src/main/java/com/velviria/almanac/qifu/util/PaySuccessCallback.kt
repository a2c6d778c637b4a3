/*
 * Handles the order-query reply that follows a successful payment and reports the final outcome to
 * the caller. Reaching onResponse counts as success whatever the body holds. For pay type 3, the
 * report waits until QifuHelper.loadGongPingCount calls back.
 */
package com.velviria.almanac.qifu.util

import android.app.Activity
import com.velviria.almanac.base.ext.getString2
import com.velviria.almanac.qifu.R
import com.lzy.okgo.model.Response as HttpResponse
import com.lzy.okgo.callback.StringCallback

internal class PaySuccessCallback(
    private val payType: Int,
    private val activity: Activity,
    private val gongPingId: Int,
    private val countText: String,
    private val callback: (Boolean, String) -> Unit
) : StringCallback() {
    override fun onResponse(response: HttpResponse<String>?) {
        // Pay type 3 reloads the offering count before reporting success
        if (payType == 3) {
            // countText is parsed loosely: "5" gives 5, while non-numeric text gives null.
            QifuHelper.loadGongPingCount(activity, gongPingId, countText.toIntOrNull()) { remainCount ->
                notifySuccess(callback, remainCount)
            }
        } else {
            callback(true, getString2(R.string.lingji_pay_success))
        }
    }

    override fun onError(response: HttpResponse<String>?) {
        super.onError(response)
        // A failed order query reports a distinct callback-failure string.
        callback(false, getString2(R.string.lj_service_order_callback_fail))
    }

    private fun notifySuccess(callback: (Boolean, String) -> Unit, remainCount: Int) {
        callback(true, getString2(R.string.lingji_pay_success))
    }
}
