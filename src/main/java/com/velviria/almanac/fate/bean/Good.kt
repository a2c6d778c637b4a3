/*
 * Pairs a nullable title with a nullable dec text.
 */
package com.velviria.almanac.fate.bean

data class Good(
        var dec: String?,
        var title: String?
)
