package com.velviria.almanac.base.bean.setting

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.velviria.almanac.almanac.AlmanacMode

/**
 * textColor is a var so it can be changed after construction; the rest are fixed.
 */
class AlmanacModeData(val mode: AlmanacMode, @DrawableRes val img: Int, @DrawableRes val bgImg: Int, @ColorInt var textColor: Int)
