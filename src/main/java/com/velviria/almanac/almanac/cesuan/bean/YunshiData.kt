/*
 * Serializable wrapper whose only field is the nullable today entry, of type YunshiToday.
 */
package com.velviria.almanac.almanac.cesuan.bean

import java.io.Serializable

data class YunshiData(
    val today: YunshiToday?
) : Serializable
