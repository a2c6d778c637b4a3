/*
 * Pairs a prop with the count already added, which starts at zero.
 */
package com.velviria.almanac.qifu.dao

data class BuddhaPropNormalBean(
    var propData: BuddhaPropData,
    var hasCount: Int = 0, // 当前已经添加的数量
)
