/*
 * Only wuxing is non-null, and tag is typed Any so accepts anything.
 */
package com.velviria.almanac.fate.bean

data class WealthDiZhi(
        val color: String?,
        val mark: Int?,
        val tag: Any?,
        val value: String?,
        val wuxing: String
)
