/*
 * Holds a required title with separate optional dec and guide line lists.
 */
package com.velviria.almanac.fate.bean

data class BusinessMean(
    val dec: List<String>?, //  内容描述
    val guide: List<String>?, //  意义指导
    val title: String
)
