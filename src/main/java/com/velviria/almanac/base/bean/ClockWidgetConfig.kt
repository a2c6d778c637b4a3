package com.velviria.almanac.base.bean

/**
 * The settings of a clock widget, kept as JSON in the widget table: the url of its face (the
 * catalog item's "data"), on which ClockWorker draws the hands.
 */
data class ClockWidgetConfig(
    var url: String? = null,
    var showSubWord: Boolean = false
)
