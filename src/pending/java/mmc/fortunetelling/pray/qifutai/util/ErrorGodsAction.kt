package mmc.fortunetelling.pray.qifutai.util

import functions.Action
import com.velviria.almanac.qifu.dao.God

internal object ErrorGodsAction: Action<List<God>?> {
    /**
     * Supplies the stored list when the request itself failed.
     */
    override fun invoke(): List<God>? {
        return  GodDataUtil.loadGods()
    }
}
