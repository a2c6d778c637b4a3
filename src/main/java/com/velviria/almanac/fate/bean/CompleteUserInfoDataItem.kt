/*
 * Holds a current_data value, an optional list of CompleteUserInfoCurrentData values and several
 * text fields.
 */
package com.velviria.almanac.fate.bean

/**
 * Every field is nullable and defaults to null, except isSystem, which defaults to true.
 */
data class CompleteUserInfoDataItem(

        var current_data: CompleteUserInfoCurrentData? = null,
        var data: List<CompleteUserInfoCurrentData>? = null,
        var module: String? = null,
        var title: String? = null,
        var isSystem: Boolean? = true,
        var bigTitle: String? = null,
        var bigSubTitle: String? = null,
        var type: String? = null
)
