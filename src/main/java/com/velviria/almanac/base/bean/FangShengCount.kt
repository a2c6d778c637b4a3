package com.velviria.almanac.base.bean

/**
 * count is held as a String, not a number; every field may be null.
 */
data class FangShengCount(
    var count: String?,// 放生次数
    var name: String?,// 动物名称
    var icon_url: String?,// 动物图标
)
