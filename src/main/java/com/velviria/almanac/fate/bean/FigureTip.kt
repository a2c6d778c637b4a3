/*
 * Pairs a title with a tip text, and either may be null.
 */
package com.velviria.almanac.fate.bean

data class FigureTip(
        var title: String?,
        var tip: String?
)
