/*
 * Wraps a single nullable DaYunData under the property dayunBean, which cannot be reassigned.
 */
package com.velviria.almanac.fate.bean

data class FateDaYunLockBean(
    val dayunBean: DaYunData?
)
