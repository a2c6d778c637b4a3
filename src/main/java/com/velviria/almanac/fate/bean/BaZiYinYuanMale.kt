/*
 * Male marriage texts; every field except general may be null.
 */
package com.velviria.almanac.fate.bean

data class BaZiYinYuanMale(//男
    val advantage: String?,//	男婚姻优势
    val desc: String?,
    val disadvantage: String?,//	男婚姻劣势
    val general: String
)
