/*
 * Interprets the reply to a prize cup submission. Codes 50004 and 50005 map to specific messages.
 * Code 1 triggers refreshPrizeCup, which reports success through PrizeCupSuccessCallback. Any
 * other code, or a network error, reports failure.
 */
package mmc.fortunetelling.pray.qifutai.util

import android.content.Context
import com.velviria.almanac.base.ext.getString2 as getString
import com.velviria.almanac.qifu.R
import com.lzy.okgo.model.Response
import errors.ErrorParser
import com.lzy.okgo.callback.StringCallback

/**
 * 奖杯提交回调
 */
class PrizeCupResponseCallback(
    private val context: Context?,
    private val type: Int,
    private val callback: (Boolean, String?) -> Unit
) : StringCallback() {
    override fun onSuccess(response: Response<String>?) {
        val result = BuddhaDataManage.parseResponse(response?.body())
        when (result.code) {
            50004 -> callback.invoke(false, getString(R.string.qifu_gongping_fuzhou_text3))
            50005 -> callback.invoke(false, getString(R.string.qifu_gongping_fuzhou_text2))
            // Success is not reported here. It waits until the refresh calls
            // PrizeCupSuccessCallback.
            1 -> BuddhaDataManage.refreshPrizeCup(context, type, callback = PrizeCupSuccessCallback(callback))
            else -> callback.invoke(false, getString(R.string.lingji_data_error))
        }
    }

    override fun onError(response: Response<String>?) {
        super.onError(response)
        // Uses the parsed error message when there is one and falls back to the generic data error
        // text.
        val errorMsg = ErrorParser.parse(response)?.message ?: getString(R.string.lingji_data_error)
        callback.invoke(false, errorMsg)
    }
}
