/*
 * Has the same fields as MingGeMingCiShiYi, and MingGeQiDaYun holds this type as its mingCiShiYi.
 */
package com.velviria.almanac.fate.bean

data class MingGeMingCiShiYiXX( //命辞释义
    val dec: List<String>?,
    val title: String?
)
