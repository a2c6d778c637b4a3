/*
 * Same fields as ParentHealth and ParentHealthX but a separate type, so values are not
 * interchangeable between them.
 */
package com.velviria.almanac.fate.bean

data class ParentHealthXX(
    val dec: List<String>?,
    val title: String
)
