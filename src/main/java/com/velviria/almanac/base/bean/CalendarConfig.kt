package com.velviria.almanac.base.bean

/**
 * The look of a calendar widget, kept as JSON in [WidgetBean.config]: its opacity in percent
 * (alpha, 0..100) and its colours (title text, title strip, text, background); a colour of -2 is
 * "none chosen", and the widget draws its default. The 2x2 config screen's default also sets
 * [size] and [extra], which the widgets keep as they are.
 */
data class CalendarConfig(
    var alpha: Int = 100,
    var titleTextColor: Int = -2,
    var titleColor: Int = -2,
    var textColor: Int = -2,
    var bgColor: Int = -2,
    var size: Int = 0,
    var extra: String? = null
)
