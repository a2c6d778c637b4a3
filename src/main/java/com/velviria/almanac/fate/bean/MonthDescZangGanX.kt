package com.velviria.almanac.fate.bean

/**
 * @ClassName:      MonthDescZangGanX
 * @Description:    地支藏干象意
 */
data class MonthDescZangGanX(
        val color: String?,
        val mark: Int,
        val tag: Any?,
        val value: String?,
        val wuxing: String?
)
