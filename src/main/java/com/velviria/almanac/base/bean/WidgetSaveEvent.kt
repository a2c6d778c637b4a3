package com.velviria.almanac.base.bean

/** Posted when a home-screen widget's settings are saved; size is the widget's size type. */
class WidgetSaveEvent(val size: Int)
