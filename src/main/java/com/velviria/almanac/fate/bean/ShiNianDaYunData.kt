/*
 * Wraps one nullable DaYunData, so readers must handle its absence.
 */
package com.velviria.almanac.fate.bean

data class ShiNianDaYunData(
    val shiniandayun: DaYunData?
)
