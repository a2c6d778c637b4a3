/*
 * Mirrors ShenSha, but color and wuxing are Strings and mark is nullable.
 */
package com.velviria.almanac.fate.bean

data class ShiShen (val color: String?, val mark: Int?, val tag: Any?, val value: String?, val wuxing: String?)
