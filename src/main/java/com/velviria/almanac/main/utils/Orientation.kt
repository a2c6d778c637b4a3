/*
 * Declares eight orientation constants, with no fields or behaviour attached.
 */
package com.velviria.almanac.main.utils

enum class Orientation {
    TOP_BOTTOM,
    TR_BL,
    RIGHT_LEFT,
    BR_TL,
    BOTTOM_TOP,
    BL_TR,
    LEFT_RIGHT,
    TL_BR,
}
