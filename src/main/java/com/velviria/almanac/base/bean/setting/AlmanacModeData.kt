/*
 * Pairs an almanac mode with the drawables and text color used to show it.
 */
package com.velviria.almanac.base.bean.setting

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.velviria.almanac.almanac.AlmanacMode

class AlmanacModeData(val mode: AlmanacMode, @DrawableRes modeDrawable: Int, @DrawableRes modeBgDrawable: Int, @ColorInt color: Int) {
    @DrawableRes val img: Int = modeDrawable
    @DrawableRes val bgImg: Int = modeBgDrawable
    /**
     * Mutable, unlike the image fields, so the color can be changed after construction.
     */
    @ColorInt var textColor: Int = color
}
