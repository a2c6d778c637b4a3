/*
 * Wraps one optional solar-term bean as the data of a response.
 */
package com.velviria.almanac.health.bean

data class JieQiHealthData(val term: JieQiBean? = null)
