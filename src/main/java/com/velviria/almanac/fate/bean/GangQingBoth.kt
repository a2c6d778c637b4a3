/*
 * Holds a title and a list of LiuNianGangQingDec entries; both are nullable, and the class is not
 * Serializable.
 */
package com.velviria.almanac.fate.bean

data class GangQingBoth(
    val dec : List<LiuNianGangQingDec>?,
    val title : String?
)
