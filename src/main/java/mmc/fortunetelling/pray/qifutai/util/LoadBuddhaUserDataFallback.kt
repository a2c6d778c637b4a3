/*
 * Fallback read, run in the background after a null request result, that returns the stored
 * UserGod list from QifuDatabase.
 */
package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.qifu.util.QifuDatabase

import com.velviria.almanac.base.bean.qifu.UserGod

/**
 * 回退时读取本地数据
 */
internal object LoadBuddhaUserDataFallback : () -> List<UserGod>? {
    override fun invoke(): List<UserGod>? {
        return QifuDatabase.queryUserGods()
    }
}
