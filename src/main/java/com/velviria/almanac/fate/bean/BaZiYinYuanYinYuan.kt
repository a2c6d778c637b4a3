package com.velviria.almanac.fate.bean

/**
 * Nests a required yinYuan section beside optional ganQing, jieDu and title values.
 */
data class BaZiYinYuanYinYuan (
    val ganQing: BaZiYinYuanGanQingX?,
    val jieDu: BaZiYinYuanJieDu?,
    val title: String?,
    val yinYuan: BaZiYinYuanYinYuanX
)
