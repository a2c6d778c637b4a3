/*
 * Wraps a single nullable HealthData under health in an immutable data class.
 */
package com.velviria.almanac.fate.bean

data class FateHealthLockBean(
    val health: HealthData?
)
