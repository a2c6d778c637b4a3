/*
 * Groups three optional business parts; only title is required and non-null.
 */
package com.velviria.almanac.fate.bean

data class StartBusiness(
    val mean: BusinessMean?,
    val partner: BusinessPartner?,
    val start: BusinessStart?,
    val title: String
)
