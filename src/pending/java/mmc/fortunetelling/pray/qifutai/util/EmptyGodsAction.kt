package mmc.fortunetelling.pray.qifutai.util

import functions.Action
import com.velviria.almanac.qifu.dao.God

internal object EmptyGodsAction : Action<List<God>?> {
    /**
     * Supplies the stored list when the reply parsed to null.
     */
    override fun invoke(): List<God>? {
        return GodDataUtil.loadGods()
    }
}
