/*
 * Groups a required title with optional ParentAdvantage and ParentDisAdvantage parts, either of
 * which may be absent.
 */
package com.velviria.almanac.fate.bean

data class ParentCharacter(
    val advantage: ParentAdvantage?,
    val disAdvantage: ParentDisAdvantage?,
    val title: String
)
