/*
 * Enumerates the four direction choices; their ordinals follow declaration order.
 */
package com.velviria.almanac.calendar

enum class DirectionOptions {
    XiShen,
    CaiShen,
    GuiShen,
    ShengMen
}
