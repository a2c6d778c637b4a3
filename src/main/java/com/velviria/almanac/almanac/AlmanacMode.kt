/*
 * Closed set of almanac display modes, each a singleton with a string key and a VIP flag that
 * defaults to false.
 */
package com.velviria.almanac.almanac

import java.io.Serializable

sealed class AlmanacMode(val cacheValue: String, val isVip: Boolean = false) : Serializable {

    /**
     * TraditionalMode and ClassicMode keep the default, so they are the only non-VIP modes.
     */
    object TraditionalMode : AlmanacMode("TraditionalMode")
    object QuickMode : AlmanacMode("QuickMode", true)

    object ClassicMode : AlmanacMode("ClassicMode")

    object DetailedMode : AlmanacMode("DetailedMode", true)
    /** 大字模式 */
    object BigMode : AlmanacMode("BigMode", true)
    object ZeRiMode : AlmanacMode("ZeRiMode", true)
    object DaoMode : AlmanacMode("DaoMode", true)
    /** 参佛礼（拜佛）*/
    object FoMode : AlmanacMode("FoMode", true)
}
