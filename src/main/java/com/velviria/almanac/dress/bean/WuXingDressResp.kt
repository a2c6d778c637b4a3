/*
 * Payload that wraps the optional WuXingClothing inside a WuXingResp.
 */
package com.velviria.almanac.dress.bean

data class WuXingDressResp(
    val wuXingClothing: WuXingClothing?,
)
