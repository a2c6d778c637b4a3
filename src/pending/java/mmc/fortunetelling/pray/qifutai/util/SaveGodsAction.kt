package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.qifu.util.QifuDatabase

import functions.Action
import com.velviria.almanac.qifu.dao.God

internal  class SaveGodsAction(private val list: List<God>):Action<Unit?>{

    /**
     * The reset runs first, so gods missing from the new list do not survive.
     */
    override fun invoke() {
        GodDataUtil.resetBuddhaDatas()
        QifuDatabase.saveGods(
            list
        )
    }
}
