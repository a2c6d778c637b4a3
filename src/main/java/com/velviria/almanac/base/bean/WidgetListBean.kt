package com.velviria.almanac.base.bean

/** One tab of the widget gallery: its sign and its rows, each row a list of widgets. */
data class WidgetListBean(
    var sign: String? = null,
    var list: List<List<WidgetItemBean>>? = null
)
