/*
 * Wraps a single nullable BusinessData under business in an immutable data class.
 */
package com.velviria.almanac.fate.bean

data class FateBusinessLockBean(
    val business: BusinessData?

)
