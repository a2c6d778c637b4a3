/*
 * Same shape as ParentBaZiAnalysis, but a separate type, so the generated equals never matches an
 * instance of the other class.
 */
package com.velviria.almanac.fate.bean

data class ParentBaZiAnalysisX(
    val dec: String?,
    val title: String
)
