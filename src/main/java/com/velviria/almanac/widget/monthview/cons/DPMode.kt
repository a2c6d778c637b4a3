package com.velviria.almanac.widget.monthview.cons

/**
 * How a month view picks days: one day, several days, or none.
 */
enum class DPMode {
    SINGLE,
    MULTIPLE,
    NONE,
}
