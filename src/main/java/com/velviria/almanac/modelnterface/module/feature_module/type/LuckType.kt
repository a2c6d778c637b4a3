package com.velviria.almanac.modelnterface.module.feature_module.type

import android.graphics.Color
import com.velviria.almanac.base.R

/**
 * The kinds of the day's luck readings: the reading's name ([text]), the colour it is shown in and the index of
 * its entry in the day's fortune tips ([tips]).
 */
enum class LuckType(val text: Int, val color: Int, val tips: Int) {
    COLOR(R.string.yunshi_luck_color, Color.parseColor("#FFD32F2F"), 0)
}
