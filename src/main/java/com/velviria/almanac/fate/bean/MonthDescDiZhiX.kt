package com.velviria.almanac.fate.bean

/**
 * @ClassName:      MonthDescDiZhiX
 * @Description:    地支象意
 */
data class MonthDescDiZhiX(
        val color: String?,
        val mark: Int,
        val tag: Any?,
        val value: String?,
        val wuxing: String?
)
