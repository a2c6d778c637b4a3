/*
 * Declares four shape constants, with no fields or behaviour attached.
 */
package com.velviria.almanac.main.utils

enum class Shape {
    RECTANGLE,
    OVAL,
    LINE,
    RING
}
