package mmc.fortunetelling.pray.qifutai.util

import functions.Action
import mmc.fortunetelling.pray.qifutai.dao.God

internal object EmptyGodsAction : Action<List<God>?> {
    /**
     * Supplies the stored list when the reply parsed to null.
     */
    override fun invoke(): List<God>? {
        return GodDataUtil.loadGods()
    }
}
