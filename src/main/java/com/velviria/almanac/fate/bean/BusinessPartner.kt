/*
 * Holds a required title and an optional dec list; data-class equality compares both fields.
 */
package com.velviria.almanac.fate.bean

data class BusinessPartner(
    val dec: List<String>?,
    val title: String
)
