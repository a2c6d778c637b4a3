/*
 * Background action that reads cached GongPing rows from QifuDatabase after the server result is
 * not a success.
 */
package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.qifu.util.QifuDatabase

import com.velviria.almanac.qifu.dao.GongPing

/** 回退读取本地缓存 */
internal object LoadPropDataCacheAction : () -> List<GongPing>? {
    override fun invoke(): List<GongPing>? {
        return QifuDatabase.queryGongPings()
    }
}
