/*
 * Holds nullable buJianYiFangShi and shiHeFangShi sections and title; zongShu is required.
 */
package com.velviria.almanac.fate.bean

data class WealthLiCaiFangShi(
    val buJianYiFangShi: WealthBuJianYiFangShi?,
    val shiHeFangShi: WealthShiHeFangShi?,
    val title: String?,
    val zongShu: WealthZongShuX
)
