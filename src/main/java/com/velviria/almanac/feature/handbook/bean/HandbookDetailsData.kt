/*
 * Wraps one details result, which is null when none is given.
 */
package com.velviria.almanac.feature.handbook.bean

data class HandbookDetailsData(val result: HandbookDetailsResult? = null)
