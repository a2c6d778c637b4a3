/*
 * Runs after the gift record is stored. It applies the prop's effect with the flag true, then
 * reports success to the caller with the precomputed total, score and prize bonuses and no
 * message.
 */
package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.qifu.dao.BuddhaPropData

/**
 * 入库完成，回调赠送成功
 */
internal class OfferPropGiftSuccessAction(
    private val propData: BuddhaPropData,
    private val callback: (Boolean, Int, Int, Int, String?) -> Unit,
    private val allNeedAddScore: Int,
    private val addScore: Int,
    private val addPrize: Int
) : () -> Unit {
    override fun invoke() {
        BuddhaDataManage.applyPropEffect(propData, true)
        callback.invoke(true, allNeedAddScore, addScore, addPrize, null)
    }
}
