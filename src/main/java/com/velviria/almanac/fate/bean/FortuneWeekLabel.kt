/*
 * Holds one serializable label that pairs a date with a value and an active flag.
 */
package com.velviria.almanac.fate.bean

import java.io.Serializable

data class FortuneWeekLabel(
    val active:Boolean,
    val date:String,
    val value:String
):Serializable
