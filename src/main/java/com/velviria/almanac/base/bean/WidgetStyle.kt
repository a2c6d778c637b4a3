package com.velviria.almanac.base.bean

/** A widget effect or look, as a rule's content holds it (JSON): its name, its image and whether it is the one chosen first. */
data class WidgetStyle(val name: String? = null, val url: String? = null, val isDefault: Boolean = false)
