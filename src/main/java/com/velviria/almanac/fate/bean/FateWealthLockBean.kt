/*
 * Wraps a single nullable WealthData under wealth in an immutable data class.
 */
package com.velviria.almanac.fate.bean

data class FateWealthLockBean(
    val wealth: WealthData?
)
