/*
 * Holds one titled block of yunShi content text, serializable like the other week beans.
 */
package com.velviria.almanac.fate.bean

import java.io.Serializable

data class FortuneWeekYunShi(
    val content: String,
    val title: String
): Serializable
