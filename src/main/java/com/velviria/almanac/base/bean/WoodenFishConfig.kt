package com.velviria.almanac.base.bean

/**
 * The settings of a wooden-fish widget, kept as JSON: its text and background colours, its words
 * (tips), its look (style index and icon) and its sound (rule id). A bgColor of -2 keeps the
 * layout's own background.
 */
data class WoodenFishConfig(
    var style: Int = 0,
    var icon: String? = null,
    var tips: String? = null,
    var textColor: Int = 0xFF333333.toInt(),
    var bgColor: Int = -2,
    var sound: Int = 0
)
