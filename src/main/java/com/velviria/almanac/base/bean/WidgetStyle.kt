package com.velviria.almanac.base.bean

/** A widget effect or look, as a rule's content holds it (JSON): its name and its image. */
data class WidgetStyle(val name: String? = null, val url: String? = null)
