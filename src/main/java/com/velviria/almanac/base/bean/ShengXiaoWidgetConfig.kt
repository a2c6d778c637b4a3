package com.velviria.almanac.base.bean

/** The settings of a zodiac-fortune widget, kept as JSON: the animal (0-based) and its colours. */
data class ShengXiaoWidgetConfig(
    var animalIndex: Int? = null,
    var textColor: Int? = null,
    var bgColor: Int? = null
)
