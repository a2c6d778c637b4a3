/*
 * Background action that replaces the whole stored GongPing table with a freshly fetched list.
 */
package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.qifu.util.QifuDatabase

import com.velviria.almanac.qifu.dao.GongPing

/**
 * 清空并重新保存本地 GongPing 数据
 */
internal class LoadPropDataSaveAction(private val list: List<GongPing>) : () -> Unit {
    override fun invoke() {
        // Clearing must come before saving, or the new rows would be wiped along with the old
        // ones.
        QifuDatabase.clearGongPings()
        QifuDatabase.saveGongPings(list)
    }
}
