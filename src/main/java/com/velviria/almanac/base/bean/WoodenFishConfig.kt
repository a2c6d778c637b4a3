package com.velviria.almanac.base.bean

/**
 * The settings of a wooden-fish widget, kept as JSON: its text and background colours, its words
 * (tips), its look (style index and icon) and its sound (rule id, -1 for none).
 */
data class WoodenFishConfig(
    var textColor: Int? = null,
    var bgColor: Int? = null,
    var tips: String? = null,
    var style: Int? = null,
    var icon: String? = null,
    var sound: Int? = null
)
