/*
 * Wraps one optional JieQiBean in the term field, which is null by default.
 */
package com.velviria.almanac.main.data

data class JieQiDetailsData(
    val term: JieQiBean? = null,
)
