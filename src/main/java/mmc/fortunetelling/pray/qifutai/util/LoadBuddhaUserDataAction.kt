/*
 * Background action that reads the stored UserGod list from QifuDatabase and returns it, which may
 * be null.
 */
package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.qifu.util.QifuDatabase

import com.velviria.almanac.base.bean.qifu.UserGod

internal object LoadBuddhaUserDataAction : () -> List<UserGod>? {
    override fun invoke(): List<UserGod>? {
        return QifuDatabase.queryUserGods()
    }
}
