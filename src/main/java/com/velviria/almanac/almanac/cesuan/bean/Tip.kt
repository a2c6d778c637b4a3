/*
 * Serializable holder for a titled tip with its value and analysis text.
 */
package com.velviria.almanac.almanac.cesuan.bean

import java.io.Serializable

data class Tip(
    val analysis: String?,
    val title: String?,
    val value: String?
) : Serializable
