/*
 * Same fields as ParentBaZiAnalysisX, yet as a distinct type its instances never equal one of that
 * class.
 */
package com.velviria.almanac.fate.bean

data class ParentBaZiAnalysisXX(
    val dec: String?,
    val title: String
)
