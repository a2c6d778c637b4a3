package com.velviria.almanac.base.bean

/**
 * The settings of a prayer-lamp widget, kept as JSON in [WidgetBean.config]: the lamp shown
 * (lampId and the user's listId), its background colour, and its light and particle effects (rule
 * ids, -1 for none, and their images).
 */
data class LampWidgetConfig(
    var lampId: String? = null,
    var listId: String? = null,
    var bgColor: Int = 0xFF37270D.toInt(),
    var lightId: Int = -1,
    var lightImage: String? = null,
    var starId: Int = -1,
    var starImage: String? = null
)
