/*
 * Checks whether a prop may still be offered to a god today and, if it may, starts the offering
 * request. If today's offering for that slot is already made, callback gets false, false, three
 * zeros and one of three guide messages. Otherwise an OfferPropResultCallback is built from the
 * invoke arguments, and the request is sent with the constructor's propData and userGod.
 */
package mmc.fortunetelling.pray.qifutai.util

import android.content.Context
import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.base.ext.getString2 as getString
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.BuddhaPropData

/**
 * 道具赠送前检查
 */
internal class OfferPropCheckCallback(
    private val callback: (Boolean, Boolean, Int, Int, Int, String?) -> Unit,
    private val propData: BuddhaPropData?,
    private val userGod: UserGod,
    private val context: Context
) : (BuddhaPropData, Int, UserGod) -> Unit {

    /**
     * i selects the offering slot. Slots 3 and 7 are handled specially below, and every failure
     * differs only in its message.
     */
    override fun invoke(buddhaPropData: BuddhaPropData, i: Int, mGod: UserGod) {
        if (BuddhaDataManage.isOfferedTodayStatic(i, mGod)) {
            // For slot 3 the message is text7 when the god has a positive taocanId or more than
            // one slot-3 subclassification, and text6 otherwise. Every other slot gets text5.
            if (i == 3 && mGod.taocanId.toInt() > 0) {
                callback.invoke(false, false, 0, 0, 0, getString(R.string.qifu_guide_text7))
            } else if (i == 3 && BuddhaDataManage.getOfferSubclassification(mGod, 3) > 1) {
                callback.invoke(false, false, 0, 0, 0, getString(R.string.qifu_guide_text7))
            } else {
                if (i == 3) {
                    callback.invoke(false, false, 0, 0, 0, getString(R.string.qifu_guide_text6))
                } else {
                    callback.invoke(false, false, 0, 0, 0, getString(R.string.qifu_guide_text5))
                }
            }
        } else {
            val resultCallback = OfferPropResultCallback(propData, context, i, buddhaPropData, mGod, callback)
            // Slot 7 goes through the score variant and all other slots use the plain offer
            // request. Both end in resultCallback.
            if (i == 7) {
                BuddhaDataManage.offerBuddhaPropScoreStatic(propData, userGod, resultCallback)
            } else {
                BuddhaDataManage.offerBuddhaPropStatic(propData, userGod, resultCallback)
            }
        }
    }
}
