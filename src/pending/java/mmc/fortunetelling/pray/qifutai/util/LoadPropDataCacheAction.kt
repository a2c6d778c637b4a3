package mmc.fortunetelling.pray.qifutai.util

import mmc.fortunetelling.pray.qifutai.dao.GongPing

/** 回退读取本地缓存 */
internal object LoadPropDataCacheAction : () -> List<GongPing>? {
    /**
     * Local read used when the parsed server result reports failure.
     */
    override fun invoke(): List<GongPing>? {
        return GodDataUtil.getGongPings()
    }
}
