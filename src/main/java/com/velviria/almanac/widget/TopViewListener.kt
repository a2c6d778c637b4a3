package com.velviria.almanac.widget

/** What a page hears from its [TopView]: a tap on the first icon at the bar's end. */
interface TopViewListener {
    fun onClickEndOnePosition()
}
