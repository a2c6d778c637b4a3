/*
 * Bundles a month's parts into one value; every field is nullable, so any part may be absent.
 */
package com.velviria.almanac.fate.bean

data class Month(
    val general: MonthGeneral?,
    val happen: MonthHappen?,
    val questions: List<MonthQuestion>?,
    val scores: List<MonthScore>?,
    val yueFen: MonthYueFen?,
    val yueYun: MonthYueYun?
)
