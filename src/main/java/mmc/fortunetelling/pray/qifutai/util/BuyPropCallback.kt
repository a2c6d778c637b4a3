/*
 * Handles the reply to buying a prop with score and reports a status plus message: 1 after
 * success, 2 for server code 21011, and -1 for any other code or a network error. On code 1 it
 * raises the data version by a positive score and records a buy-click statistic. It then calls
 * BuddhaDataManage.updateUserGiftNum for giftId, whose completion reaches callback through
 * BuyPropSuccessCallback.
 */
package mmc.fortunetelling.pray.qifutai.util

import android.content.Context
import com.velviria.almanac.base.ext.ExtUtils
import com.velviria.almanac.qifu.R
import com.lzy.okgo.callback.StringCallback
import errors.ErrorParser
import com.lzy.okgo.model.Response
import com.velviria.almanac.qifu.dao.BuddhaPropData
import app.fate.route.DataVersionHelper
import com.velviria.almanac.qifu.util.StatTracker

class BuyPropCallback(
    private val score: Int?,
    private val prop: BuddhaPropData,
    private val context: Context,
    private val giftId: Int,
    private val callback: (Int, String) -> Unit
) : StringCallback() {

    override fun onSuccess(response: Response<String?>?) {
        val data = BuddhaDataManage.parseResponse(response?.body())
        when (data.code) {
            1 -> {
                if ((score ?: 0) > 0) {
                    DataVersionHelper.updateVersion(score ?: 0)
                }
                StatTracker.trackBuyClick(
                    prop.type.orEmpty().toIntOrNull() ?: 0,
                    prop.name,
                    score?.toString()
                )
                BuddhaDataManage.updateUserGiftNum(
                    context, giftId, null,
                    BuyPropSuccessCallback(callback)
                )
            }
            21011 -> {
                callback.invoke(2, ExtUtils.getString(R.string.lj_plug_qf_fubibuzu))
            }
            else -> {
                callback.invoke(-1, ExtUtils.getString(R.string.lingji_data_error))
            }
        }
    }

    override fun onError(response: Response<String?>?) {
        super.onError(response)
        val e = ErrorParser.parse(response)
        val msg = e?.getMessage()
        callback.invoke(-1, (msg ?: ExtUtils.getString(R.string.lingji_data_error)))
    }

}
