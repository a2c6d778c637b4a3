/*
 * Top-level response carrying msg, ret, the dress payload and grouped WuXingColor lists.
 */
package com.velviria.almanac.dress.bean

data class WuXingResp(
        val msg: String?,
        val ret: Int?,
        val data: WuXingDressResp?,
        val color: List<List<WuXingColor>>?
)
