/*
 * Background action that reads the user's stored UserGongPing list from QifuDatabase, which may be
 * null.
 */
package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.qifu.util.QifuDatabase

import com.velviria.almanac.qifu.dao.UserGongPing

internal object LoadPropUserDataAction : () -> List<UserGongPing>? {
    override fun invoke(): List<UserGongPing>? {
        return QifuDatabase.queryUserGongPings()
    }
}
