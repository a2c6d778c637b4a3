/*
 * Pairs a FeiXing mode with one drawable and a changeable text color.
 */
package com.velviria.almanac.base.bean.setting

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.velviria.almanac.setting.FeiXingMode

class FeiXingModeData(val mode: FeiXingMode, @DrawableRes val img: Int, @ColorInt var textColor: Int)
