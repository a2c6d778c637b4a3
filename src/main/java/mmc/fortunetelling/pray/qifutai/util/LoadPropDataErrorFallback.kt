/*
 * Local read of stored GongPing rows, run in the background after the GongPing request fails with
 * an error.
 */
package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.qifu.util.QifuDatabase

import com.velviria.almanac.qifu.dao.GongPing

// ───── 错误回退链 ─────
internal object LoadPropDataErrorFallback : () -> List<GongPing>? {
    override fun invoke(): List<GongPing>? {
        return QifuDatabase.queryGongPings()
    }
}
