package com.velviria.almanac.widget

/** What a page hears from its [TopView]: a tap on the back icon at the bar's start, or on the first icon at its end. */
interface TopViewListener {
    fun onClickStartPosition() {}

    fun onClickEndOnePosition() {}
}
