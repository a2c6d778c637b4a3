/*
 * Validates a fetched god before gifting a prop to it and, when every check passes, submits the
 * wish request. A null god, a non-positive prop count, or a flower or fruit offering already dated
 * today ends in callback with false, zero scores and a message. Otherwise
 * OfferPropGiftResponseCallback handles the network reply.
 */
package mmc.fortunetelling.pray.qifutai.util

import android.content.Context
import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.base.ext.getString2 as getString
import com.velviria.almanac.qifu.R
import java.util.Date
import com.velviria.almanac.qifu.util.DateUtils
import com.velviria.almanac.qifu.dao.BuddhaPropData
import mmc.fortunetelling.pray.qifutai.http.PlusNetManager

/**
 * 取得神明后校验并提交道具赠送
 */
internal class OfferPropGiftGodCallback(
    private val propData: BuddhaPropData,
    private val callback: (Boolean, Int, Int, Int, String?) -> Unit,
    private val context: Context?
) : (UserGod?) -> Unit {

    override fun invoke(god: UserGod?) {
        if (god != null) {
            // A missing or non-numeric nums counts as 0, so it fails the count check instead of
            // throwing.
            val nums = (propData.nums ?: "0").toIntOrNull() ?: 0
            if (nums <= 0) {
                callback.invoke(false, 0, 0, 0, getString(R.string.lj_plug_qf_no_enough_gift_num))
            } else {
                val today = DateUtils.formatDate(Date())
                // flowerTime and friutTime are in seconds, hence the multiplication by 1000. A
                // null time becomes the epoch, which does not match today's date.
                val flowerTime = DateUtils.formatDate(Date((god.flowerTime ?: 0L) * 1000))
                val fruitTime = DateUtils.formatDate(Date((god.friutTime ?: 0L) * 1000))
                // Comparing formatted dates rather than timestamps treats any time on the same day
                // as already offered.
                if (today == flowerTime || today == fruitTime) {
                    callback.invoke(false, 0, 0, 0, getString(R.string.qifu_guide_text5))
                } else {
                    val responseCallback = OfferPropGiftResponseCallback(propData, context, god, callback)
                    // Null ids are passed on as null through the safe calls.
                    PlusNetManager.submitWish(
                        god.id?.toString(),
                        god.godid?.toString(),
                        god.wishid?.toString(),
                        propData.id?.toString(),
                        responseCallback
                    )
                }
            }
        } else {
            callback.invoke(false, 0, 0, 0, getString(R.string.qifutai_gongfeng_no_god_error))
        }
    }
}
