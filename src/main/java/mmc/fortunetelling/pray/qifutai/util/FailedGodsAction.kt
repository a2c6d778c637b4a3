/*
 * Reads the locally stored gods from QifuDatabase as a fallback when the server reports failure.
 */
package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.qifu.dao.God
import com.velviria.almanac.qifu.util.QifuDatabase

internal object FailedGodsAction: () -> List<God>? {
   override fun invoke(): List<God>? {
        return QifuDatabase.queryGods()
    }
}
