package com.velviria.almanac.base.bean

/**
 * The settings of a talisman (fu) widget, kept as JSON in [WidgetBean.config]: the talisman shown
 * (id and type), its background colour (-2 for none), and its light and particle effects (rule ids, -1 for none,
 * and their images).
 */
data class FuWidgetConfig(
    var id: String? = null,
    var type: Int? = null,
    var bgColor: Int = -2,
    var lightId: Int = -1,
    var lightImage: String? = null,
    var starId: Int = -1,
    var starImage: String? = null
)
