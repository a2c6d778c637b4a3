/*
 * Handles the server reply to a gift purchase and reports (ok, message). A reply with code 1 first
 * raises the data version by a positive score. It then calls BuddhaDataManage.addUserGiftNumToDB,
 * which receives callback wrapped in BuyGiftPropScoreSuccessCallback. Any other code reports false
 * with the generic data-error text.
 */
package mmc.fortunetelling.pray.qifutai.util

import android.content.Context
import com.velviria.almanac.base.ext.ExtUtils
import com.velviria.almanac.qifu.R
import com.lzy.okgo.callback.StringCallback
import errors.ErrorParser
import com.lzy.okgo.model.Response
import app.fate.route.DataVersionHelper

class BuyGiftPropScoreCallback(
    private val score: Int?,
    private val context: Context,
    private  val giftId: String?,
    private val num: String?,
    private val callback: (Boolean, String) -> Unit
) : StringCallback() {

    override fun onSuccess(response: Response<String?>?) {
        val data = BuddhaDataManage.parseResponse(response?.body())
        if (data.code == 1) {
            if ((score ?: 0) > 0) {
                DataVersionHelper.updateVersion(score ?: 0)
            }
            BuddhaDataManage.addUserGiftNumToDB(
                context,
                giftId.orEmpty().toIntOrNull() ?:0,
                num.orEmpty().toIntOrNull() ?:0,
               BuyGiftPropScoreSuccessCallback(callback)
            )
        } else {
            callback.invoke(false, ExtUtils.getString(R.string.lingji_data_error))
        }
    }

    override fun onError(response: Response<String?>?) {
        super.onError(response)
        val e = ErrorParser.parse(response)
        val msg = e?.getMessage()
        // The parsed server message wins; the generic data-error text is used only when there is
        // none.
        callback.invoke(false, (msg ?: ExtUtils.getString(R.string.lingji_data_error)))
    }
}
