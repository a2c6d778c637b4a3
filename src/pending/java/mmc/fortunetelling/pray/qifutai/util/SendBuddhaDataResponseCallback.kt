/*
 * Handles the reply to a blessing submission. A successful result runs SendBuddhaDataAction in the
 * background for the user god, and the caller is notified through SendBuddhaDataDoneCallback. An
 * unsuccessful result or a network error reports failure with a message. The callback is optional
 * throughout.
 */
package mmc.fortunetelling.pray.qifutai.util

import android.content.Context
import com.velviria.almanac.base.ext.getString2 as getString
import com.velviria.almanac.qifu.R
import com.lzy.okgo.model.Response
import errors.ErrorParser
import com.lzy.okgo.callback.StringCallback

/**
 * 祈福提交结果回调
 */
class SendBuddhaDataResponseCallback(private val context: Context?, private val callback: ((Boolean, String?) -> Unit)?, userGodId: Long) :
StringCallback() {

    private val userGodId = userGodId

    override fun onSuccess(response: Response<String>?) {
        val result = BuddhaDataManage.parseResponse(response?.body())
        if (result.isSuccess()) {
            // Success reaches the caller only through the done callback, not directly from this
            // reply handler.
            BuddhaDataManage.runInBackground(context, SendBuddhaDataAction(userGodId), SendBuddhaDataDoneCallback(callback))
        } else {
            callback?.invoke(false, getString(R.string.lingji_data_error))
        }
    }

    override fun onError(response: Response<String>?) {
        super.onError(response)
        // Without a callback the error response is not parsed at all.
        if (callback != null) {
            val errorMsg = ErrorParser.parse(response)?.message ?: getString(R.string.lingji_data_error)
            callback.invoke(false, errorMsg)
        }
    }
}
