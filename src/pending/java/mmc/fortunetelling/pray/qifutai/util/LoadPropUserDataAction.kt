package mmc.fortunetelling.pray.qifutai.util

import mmc.fortunetelling.pray.qifutai.dao.UserGongPing

internal object LoadPropUserDataAction : () -> List<UserGongPing>? {
    /**
     * Reads the locally stored user GongPing entries; null or empty triggers a network request.
     */
    override fun invoke(): List<UserGongPing>? {
        return GodDataUtil.getUserGongPings()
    }
}
