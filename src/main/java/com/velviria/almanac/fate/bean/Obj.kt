/*
 * Holder of three nullable strings whose var fields can be reassigned after construction, which
 * changes its equals and hashCode results.
 */
package com.velviria.almanac.fate.bean

data class Obj(
    var analysis: String?,
    var title: String?,
    var value: String?
)
