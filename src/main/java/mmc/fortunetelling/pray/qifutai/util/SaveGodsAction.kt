/*
 * Replaces the stored gods: clearing first, then saving list, leaves the store holding only the
 * new list.
 */
package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.qifu.util.QifuDatabase

import com.velviria.almanac.qifu.dao.God

internal  class SaveGodsAction(private val list: List<God>):() -> Unit {

    override fun invoke() {
        QifuDatabase.clearGods()
        QifuDatabase.saveGods(
            list
        )
    }
}
