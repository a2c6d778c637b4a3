/*
 * Serializable container for the today, week and month results, each nullable; only month can be
 * reassigned after construction.
 */
package com.velviria.almanac.base.bean

import java.io.Serializable

data class YunShiData(
        val today: YunshiToday?,
        val week: Week?,
        var month: MonthData?

) : Serializable {
    /**
     * Each index is the position that getScore reads in a scores list.
     */
    enum class ScoreType(val index: Int) {
        Zonghe(0),
        GanQing(1),
        ShiYe(2),
        CaiYun(3),
        ChuXing(4),
        JianKang(5)
    }
}
