package com.velviria.almanac.base.bean

/**
 * The settings of a fortune-stick widget, kept as JSON: what it shows (contentType, e.g. "hdxlq"),
 * its look (style rule id and icon) and its colours.
 */
data class GarraTixWidgetConfig(
    var style: Int = 0,
    var icon: String? = null,
    var contentType: String? = null,
    var bgColor: Int = 0,
    var textColor: Int = 0
)
