package com.velviria.almanac.base.bean

/**
 * A suggestion of the exit dialog: its text, its button's text, and what the button opens (action:
 * a module as JSON, see [ModuleBean]); a guide tip (isGuide) opens the module's guide instead.
 */
data class HomeExitTip(
    val title: String?,
    val btnText: String?,
    val action: String?,
    val isGuide: Boolean = false
)
