/*
 * Receives the outcome of an offering request started by OfferPropCheckCallback. On success it
 * totals the scores, writes the offering through addPropGodToDB and gives OfferPropSuccessAction
 * the values to report. On failure it forwards isUpdate and the message with zero scores.
 */
package mmc.fortunetelling.pray.qifutai.util

import android.content.Context
import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.qifu.dao.BuddhaPropData

/**
 * 道具赠送请求返回处理
 */
internal class OfferPropResultCallback(
    private val propData: BuddhaPropData?,
    private val context: Context,
    private val type: Int,
    private val buddhaPropData: BuddhaPropData,
    private val mGod: UserGod,
    private val callback: (Boolean, Boolean, Int, Int, Int, String?) -> Unit
) : (Boolean, Boolean, Int, Int, String?) -> Unit {

    override fun invoke(success: Boolean, isUpdate: Boolean, addScore: Int, addPrizeScore: Int, message: String?) {
        if (success) {
            val allNeed = (propData?.grant_score_num ?: "0").toIntOrNull() ?: 0
            // The total is propData's grant_score_num (0 when missing or non-numeric) plus both
            // bonuses, e.g. 8 + 3 + 0 = 11. A null buddhaPropData id is passed as 0.
            val allNeedAddScore = allNeed + addScore + addPrizeScore
            BuddhaDataManage.addPropGodToDB(
                context,
                propData,
                type,
                buddhaPropData.id ?: 0,
                mGod,
                isUpdate,
                OfferPropSuccessAction(buddhaPropData, callback, isUpdate, allNeedAddScore, addScore, addPrizeScore)
            )
        } else {
            callback.invoke(false, isUpdate, 0, 0, 0, message)
        }
    }
}
