/*
 * Only title is required; explain may be null, which differs from an empty list.
 */
package com.velviria.almanac.fate.bean

data class YinYuanPeach(val dec: String?,
                        val explain: List<String>?,
                        val image: String?,
                        val title: String)
