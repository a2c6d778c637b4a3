/*
 * Wraps a database lookup of the user god by godId as a no-argument function whose result may be
 * null.
 */
package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.qifu.util.QifuDatabase

/**
 * 按 ID 查询神明
 */
internal class OfferPropGiftGodAction(private val godId: Int) : () -> UserGod? {
    override fun invoke(): UserGod? {
        return QifuDatabase.queryUserGodByGodId(godId)
    }
}
