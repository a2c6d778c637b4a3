package mmc.fortunetelling.pray.qifutai.util

import functions.Action
import mmc.fortunetelling.pray.qifutai.dao.God

internal  class SaveGodsAction(private val list: List<God>):Action<Unit?>{

    /**
     * The reset runs first, so gods missing from the new list do not survive.
     */
    override fun invoke() {
        GodDataUtil.resetBuddhaDatas()
        GodDataUtil.saveGods(
            list
        )
    }
}
