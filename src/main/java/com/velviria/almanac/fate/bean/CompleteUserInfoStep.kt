/*
 * Same shape as CompleteUserInfoGuide: data items, info and title, all defaulting to null.
 */
package com.velviria.almanac.fate.bean

data class CompleteUserInfoStep(
        var data: List<CompleteUserInfoDataItem>? = null,
        var info: String? = null,
        var title: String? = null
)
