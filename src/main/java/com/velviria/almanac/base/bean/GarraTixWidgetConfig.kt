package com.velviria.almanac.base.bean

/**
 * The settings of a fortune-stick widget, kept as JSON: what it shows (contentType, e.g. "hdxlq"),
 * its look (style rule id and icon) and its colours.
 */
data class GarraTixWidgetConfig(
    var contentType: String? = null,
    var style: Int? = null,
    var icon: String? = null,
    var textColor: Int? = null,
    var bgColor: Int? = null
)
