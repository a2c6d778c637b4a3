/*
 * Holds one handbook category: its id, name, sort, cate_sign and its essays.
 */
package com.velviria.almanac.feature.handbook.bean

data class Handbook(val id: String?,
                    val name: String?,
                    val sort: String?,
                    val cate_sign: String?,
                    val manual: MutableList<HandbookEssay>?)
