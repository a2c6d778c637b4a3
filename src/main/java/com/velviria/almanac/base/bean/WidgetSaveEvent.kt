package com.velviria.almanac.base.bean

/** Posted when a home-screen widget's settings are saved; size is the widget's size type. */
class WidgetSaveEvent(val size: Int) {
    /** The size type, as the saved-widgets page reads it. */
    val type: Int
        get() = size
}
