/*
 * Reports whether a check request succeeded, using the same five-argument shape as
 * PrayScoreHandler, with flag always false and both scores always 0. A failure code gives the
 * generic error text.
 */
package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.base.ext.ExtUtils
import com.velviria.almanac.qifu.R
import com.lzy.okgo.callback.StringCallback
import errors.ErrorParser
import com.lzy.okgo.model.Response

class ResultCheckHandler(
    private val callback: (Boolean, Boolean, Int, Int, String?) -> Unit
) : StringCallback() {

    override fun onSuccess(response: Response<String?>?) {
        val data = BuddhaDataManage.parseResponse(response?.body())
        if (data.isSuccess) {
            callback.invoke(true, false, 0, 0, null)
        } else {
            val msg = ExtUtils.getString(R.string.qifutai_gongfeng_error)
            callback.invoke(false, false, 0, 0, msg)
        }
    }

    override fun onError(response: Response<String?>?) {
        super.onError(response)
        val e = ErrorParser.parse(response)
        var msg: String? = null
        // On a network error, only code 20022 keeps the server message; other codes fall back to
        // the generic text.
        if (e.code == 20022) {
            msg = e.message
        }
        callback.invoke(
            false, false,
            0, 0, (msg ?: ExtUtils.getString(R.string.qifutai_gongfeng_error))
        )
    }

}
