/*
 * Gathers a title, dec lines and level objects; zongShu is the only field that cannot be null.
 */
package com.velviria.almanac.fate.bean

data class GeJu(
    val caiFuLevel: BusinessCaiFuLevel?,
    val dec: List<String>?,
    val diWeiLevel: BusinessDiWeiLevel?,
    val title: String?,
    val zongShu: BusinessZongShu
)
