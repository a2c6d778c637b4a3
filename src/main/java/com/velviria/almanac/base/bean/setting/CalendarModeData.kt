/*
 * Pairs a calendar mode with the drawables and text color used to show it.
 */
package com.velviria.almanac.base.bean.setting

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.velviria.almanac.calendar.CalendarMode

class CalendarModeData(val mode: CalendarMode, @DrawableRes modeDrawable: Int, @DrawableRes modeBgDrawable: Int, @ColorInt color: Int) {
    @DrawableRes val img: Int = modeDrawable
    @DrawableRes val bgImg: Int = modeBgDrawable
    /**
     * Mutable, unlike the image fields, so the color can change later.
     */
    @ColorInt var textColor: Int = color
}
