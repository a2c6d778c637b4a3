package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.base.bean.qifu.UserGod

/**
 * 按 ID 查询神明
 */
internal class OfferPropGiftGodAction(private val godId: Int) : () -> UserGod? {
    /**
     * May return null; OfferPropGiftGodCallback reports a null god as a no-god error.
     */
    override fun invoke(): UserGod? {
        return GodDataUtil.getGodById(godId)
    }
}
