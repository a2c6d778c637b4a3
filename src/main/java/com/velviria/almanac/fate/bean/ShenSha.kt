/*
 * Immutable record with a required Int mark; color, tag and wuxing are untyped and nullable.
 */
package com.velviria.almanac.fate.bean

data class ShenSha (val color: Any?, val mark: Int, val tag: Any?, val value: String?, val wuxing: Any?)
