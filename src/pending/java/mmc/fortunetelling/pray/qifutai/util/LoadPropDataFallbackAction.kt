package mmc.fortunetelling.pray.qifutai.util

import mmc.fortunetelling.pray.qifutai.dao.GongPing

internal object LoadPropDataFallbackAction : () -> List<GongPing>? {
    /**
     * Local read used when a successful response holds no readable list.
     */
    override fun invoke(): List<GongPing>? {
        return GodDataUtil.getGongPings()
    }
}
