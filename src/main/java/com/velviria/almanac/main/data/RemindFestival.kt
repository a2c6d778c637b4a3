/*
 * Pairs an integer type with a festival name; both fields are required and mutable.
 */
package com.velviria.almanac.main.data

data class RemindFestival(
    var type: Int,
    var name: String,
)
