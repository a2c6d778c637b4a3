package com.velviria.almanac.almanac.bean

import com.google.gson.annotations.SerializedName

/**
 * One reading of the AI compass for the heading: its subject (title), the reading (content), and
 * whether only members may read it (is_vip 1).
 */
class CompassParseData(
    val title: String? = null,
    val content: String? = null,
    @SerializedName("is_vip") private val vip: Int = 0
) {
    fun isVip(): Int = vip
}
