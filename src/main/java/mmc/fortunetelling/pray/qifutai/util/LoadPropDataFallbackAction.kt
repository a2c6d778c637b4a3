/*
 * Local read of stored GongPing rows, used when a successful response yields no parsable list.
 */
package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.qifu.util.QifuDatabase

import com.velviria.almanac.qifu.dao.GongPing

internal object LoadPropDataFallbackAction : () -> List<GongPing>? {
    override fun invoke(): List<GongPing>? {
        return QifuDatabase.queryGongPings()
    }
}
