/*
 * Handles the server reply to a prop-gift submission. On a successful parse it reads score and
 * prizescore from the data and adds them to the prop's grant_score_num. It then stores the gift
 * through addPropGiftGodToDB, which finishes with OfferPropGiftSuccessAction. A failed result or a
 * network error reports the generic offering error instead.
 */
package mmc.fortunetelling.pray.qifutai.util

import android.content.Context
import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.base.ext.getString2 as getString
import com.velviria.almanac.qifu.R
import com.lzy.okgo.model.Response
import com.velviria.almanac.qifu.dao.BuddhaPropData
import org.json.JSONObject
import com.lzy.okgo.callback.StringCallback

/**
 * 赠送请求结果回调
 */
class OfferPropGiftResponseCallback(
    private val propData: BuddhaPropData,
    private val context: Context?,
    private val god: UserGod,
    private val callback: (Boolean, Int, Int, Int, String?) -> Unit
) : StringCallback() {

    override fun onSuccess(response: Response<String>?) {
        val result = BuddhaDataManage.parseResponseStatic(response?.body(), false)
        if (result.isSuccess()) {
            var addScore = 0
            var addPrize = 0
            try {
                // Malformed data leaves both bonuses at 0 and only logs the exception, so the gift
                // is still stored.
                val json = JSONObject(result.data)
                val score = json.optInt("score", 0)
                val prize = json.optInt("prizescore", 0)
                // Negative values are clamped to 0, so a reply with score -5 adds nothing.
                addScore = if (score > 0) score else 0
                addPrize = if (prize > 0) prize else 0
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val all = (propData.grant_score_num ?: "0").toIntOrNull() ?: 0
            // For example, grant_score_num "10", score 5 and prizescore 2 give 17. A missing or
            // non-numeric grant counts as 0.
            val allNeedAddScore = all + addScore + addPrize
            BuddhaDataManage.addPropGiftGodToDB(
                context,
                god,
                propData,
                OfferPropGiftSuccessAction(propData, callback, allNeedAddScore, addScore, addPrize)
            )
        } else {
            callback.invoke(false, 0, 0, 0, getString(R.string.qifutai_gongfeng_error))
        }
    }

    override fun onError(response: Response<String>?) {
        // The superclass handler runs first, then the caller is told of failure with the generic
        // error text.
        super.onError(response)
        callback.invoke(false, 0, 0, 0, getString(R.string.qifutai_gongfeng_error))
    }
}
