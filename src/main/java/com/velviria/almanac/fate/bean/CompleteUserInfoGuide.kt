/*
 * Groups CompleteUserInfoDataItem entries with info and title strings, all defaulting to null.
 */
package com.velviria.almanac.fate.bean

data class CompleteUserInfoGuide(
        var data: List<CompleteUserInfoDataItem>? = null,
        var info: String? = null,
        var title: String? = null
)
