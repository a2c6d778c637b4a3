package com.velviria.almanac.fate.bean

/**
 * @ClassName:      MonthDescTianGanX
 * @Description:    天干象意
 */
data class MonthDescTianGanX(
        val color: String?,
        val mark: Int,
        val tag: Any?,
        val value: String?,
        val wuxing: String?
)
