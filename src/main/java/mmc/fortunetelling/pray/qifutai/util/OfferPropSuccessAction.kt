/*
 * Completes an offering after the database write. It applies the prop effect with the flag false,
 * whereas the gift path passes true. It then reports success, the isUpdate flag and the three
 * score values with no message.
 */
package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.qifu.dao.BuddhaPropData

/**
 * 道具赠送成功后的插入回调
 */
internal class OfferPropSuccessAction(
    private val buddhaPropData: BuddhaPropData,
    private val callback: (Boolean, Boolean, Int, Int, Int, String?) -> Unit,
    private val isUpdate: Boolean,
    private val allNeedAddScore: Int,
    private val finishOfferAddScore: Int,
    private val finishOfferAddPrizeScore: Int
) : () -> Unit {

    override fun invoke() {
        BuddhaDataManage.applyPropEffect(buddhaPropData, false)
        callback.invoke(true, isUpdate, allNeedAddScore, finishOfferAddScore, finishOfferAddPrizeScore, null)
    }
}
