/*
 * Handles the reply to an offering request and reports (ok, flag, score, prize score, message).
 * Only when flag is set does it read score and prizescore from the data JSON. A failure code or
 * network error reports zeros with an error message.
 */
package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.base.ext.ExtUtils
import com.velviria.almanac.qifu.R
import com.lzy.okgo.callback.StringCallback
import errors.ErrorParser
import com.lzy.okgo.model.Response
import org.json.JSONObject

internal  class PrayScoreHandler(
    private val flag: Boolean,
    private val callback: (Boolean, Boolean, Int, Int, String?) -> Unit
) : StringCallback() {

    override fun onSuccess(response: Response<String?>?) {
        var score = 0
        var s_score = 0
        val data = BuddhaDataManage.parseResponse(response?.body(), false)
        if (data.isSuccess) {
            if (flag) {
                try {
                    // A null or malformed data string throws here; the exception is printed, both
                    // scores stay 0, and success is still reported.
                    val jsonObj = JSONObject(
                        data.data!!
                    )
                    score = jsonObj.optInt("score", 0)
                    s_score = jsonObj.optInt("prizescore", 0)
                    // Negative values are clamped, e.g. score -5 becomes 0; a missing key already
                    // gives 0 through optInt.
                    if (score <= 0) {
                        score = 0
                    }
                    if (s_score <= 0) {
                        s_score = 0
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            callback.invoke(true, flag, score, s_score, null)
        } else {
            val msg = ExtUtils.getString(R.string.qifutai_gongfeng_error)
            callback.invoke(false, flag, 0, 0, msg)
        }
    }

    override fun onError(response: Response<String?>?) {
        super.onError(response)
        val e = ErrorParser.parse(response)
        var msg: String? = null
        // Only error code 20022 passes the server's own message through; every other error gets
        // the generic text.
        if (e.code == 20022) {
            msg = e.message
        }
        callback.invoke(
            false, flag,
            0, 0, (msg ?: ExtUtils.getString(R.string.qifutai_gongfeng_error))
        )
    }
}
